/*
 * Positive-button handler for the unknown-device alert that the relogin reply shows.
 */
package unnamed;

import android.content.DialogInterface;

import com.tcs.ysrjalakala.LoginActivity;

/**
 * OK on code 207, a device id the server does not know: the device is registered again, which
 * fetches a new captcha.
 */
public final class LoginCode207Listener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;

    public LoginCode207Listener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The typed form fields are left as they are; only the device registration runs again.
        activity.registerDevice();
    }
}
