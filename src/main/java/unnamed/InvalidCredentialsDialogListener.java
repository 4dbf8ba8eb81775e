/*
 * Positive-button handler for the refused-offline-login alert. It empties the three input fields
 * of LoginActivity before asking for a new captcha.
 */
package unnamed;

import android.content.DialogInterface;

import com.tcs.ysrjalakala.LoginActivity;

/**
 * OK on a refused offline login: the form is cleared and a new offline captcha shown.
 */
public final class InvalidCredentialsDialogListener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;

    public InvalidCredentialsDialogListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.userNameInput.getText().clear();
        activity.passwordInput.getText().clear();
        activity.captchaInput.getText().clear();
        // This calls generateCaptcha, not fetchCaptcha as the 202 handler does, matching the
        // offline path of this refusal.
        activity.generateCaptcha();
    }
}
