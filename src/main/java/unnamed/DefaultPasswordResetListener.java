/*
 * Positive-button handler for the default-password alert that the relogin reply shows on code 208;
 * it only dismisses the dialog and starts ResetPassword.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tcs.ysrjalakala.LoginActivity;
import com.tcs.ysrjalakala.ResetPassword;

/**
 * OK on code 208, a default password: opens the reset-password screen with the stored security
 * questions.
 */
public final class DefaultPasswordResetListener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;

    public DefaultPasswordResetListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The questions are not passed in the intent; the reply handler has already stored them in
        // the master database before this alert appears.
        activity.startActivity(new Intent(activity, ResetPassword.class));
    }
}
