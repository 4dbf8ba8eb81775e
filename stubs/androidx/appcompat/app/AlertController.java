// Stand-in for AndroidX AppCompat's AlertController: only its alert parameters, which AlertDialog.Builder
// collects; AlertController.b is their shrunk name.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public final class AlertController {
    private AlertController() {
    }

    /**
     * What a builder has been told so far. The shrunk field names are the ones the app writes:
     * a context, d title, f message, m cancelable.
     */
    public static class AlertParams {
        public final Context a;
        public CharSequence d;
        public CharSequence f;
        public boolean m = true;
        public CharSequence positiveButtonText;
        public DialogInterface.OnClickListener positiveButtonListener;
        public CharSequence negativeButtonText;
        public DialogInterface.OnClickListener negativeButtonListener;
        public CharSequence neutralButtonText;
        public DialogInterface.OnClickListener neutralButtonListener;

        public AlertParams(Context context) {
            this.a = context;
        }
    }

    /** The same parameters under their shrunk name. */
    public static class b extends AlertParams {
        public b(Context context) {
            super(context);
        }
    }
}
