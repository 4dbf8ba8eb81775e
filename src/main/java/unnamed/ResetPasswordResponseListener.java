/*
 * Handles the back end's answer to a password reset on the ResetPassword screen. On code 200 it
 * writes the logged-in user id, mobile number, email and upper-cased SHA-512 hash of the new
 * password, in that order, to the local user record. It then shows the remarks in a dialog whose
 * OK goes to the login screen and closes this one. Any other code shows only the remarks and
 * leaves the local record untouched.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tcs.ysrjalakala.Bean;
import com.tcs.ysrjalakala.LoginActivity;
import com.tcs.ysrjalakala.ResetPassword;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Reply to "Password Reset": on success the stored user's contact and password hash are updated
 * and OK leads back to the login screen, where the user signs in with the new password.
 */
public final class ResetPasswordResponseListener extends ServerReplyListener {
    public final ResetPassword screen;

    public ResetPasswordResponseListener(final ResetPassword activity) {
        super(activity, activity.progressDialog, activity::showAlert);
        this.screen = activity;
    }

    @Override
    public void onReply(String code, String remarks, JSONObject json) {
        // Codes compare ignoring case, so only the exact text 200 counts as success.
        if (!code.equalsIgnoreCase("200")) {
            alert.show(remarks);
            return;
        }
        ArrayList<String> details = new ArrayList<>();
        details.add(Bean.loginUserId);
        details.add(screen.mobileNo);
        details.add(screen.email);
        details.add(screen.hashSha512(screen.password).toUpperCase());
        screen.masterDb.updateUserContact(details);
        showThen(remarks, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(screen, LoginActivity.class);
                // CLEAR_TOP finishes the screens above an existing LoginActivity in the back stack
                // instead of stacking a second one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                screen.startActivity(intent);
                screen.finish();
            }
        });
    }
}
