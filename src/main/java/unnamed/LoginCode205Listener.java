/*
 * Positive-button handler for the version-refusal alert that the relogin reply shows.
 */
package unnamed;

import android.content.DialogInterface;

import com.tcs.ysrjalakala.LoginActivity;

/**
 * OK on code 205, an app version the server no longer accepts: the app closes.
 */
public final class LoginCode205Listener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;

    public LoginCode205Listener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // finishAffinity closes this activity and every activity below it in the same task, not
        // just the login screen.
        activity.finishAffinity();
    }
}
