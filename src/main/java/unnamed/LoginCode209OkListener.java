/*
 * Positive-button handler for the already-signed-in alert that the relogin reply shows.
 */
package unnamed;

import android.content.DialogInterface;

import com.tcs.ysrjalakala.LoginActivity;

/**
 * OK on code 209, the user still signed in elsewhere: signs in again with RELOGIN, which ends
 * the other session.
 */
public final class LoginCode209OkListener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;

    public LoginCode209OkListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // sendRelogin is a static method, and it takes this screen as its argument.
        LoginActivity.sendRelogin(activity);
    }
}
