package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.tcs.ysrjalakala.LoginActivity;

/**
 * Closes the dialog, then starts LoginActivity from the given screen. No intent flags are set.
 */
public final class GoToLoginListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public GoToLoginListener(Activity mandalActivity) {
        this.activity = mandalActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Context context = this.activity;
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
