/*
 * Positive-button handler for the captcha-refusal alert that the relogin reply shows.
 */
package unnamed;

import android.content.DialogInterface;

import com.tcs.ysrjalakala.LoginActivity;

/**
 * OK on a login refused for its captcha (code 202): the typed captcha is cleared and a new one
 * fetched.
 */
public final class LoginCode202Listener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;

    public LoginCode202Listener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.captchaInput.getText().clear();
        // Called after clearing, so the field is empty when the new captcha appears.
        activity.fetchCaptcha();
    }
}
