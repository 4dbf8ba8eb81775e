// Stand-in for AppCompat's menu inflater; the platform's MenuInflater does the inflating.
package unnamed;

import android.content.Context;
import android.view.MenuInflater;

public class ActionMenuInflater extends MenuInflater {
    public ActionMenuInflater(Context context) {
        super(context);
    }
}
