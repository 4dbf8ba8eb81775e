/*
 * Passes the forgot-password screen's progress dialog and showAlert to the shared server-error
 * handling.
 */
package unnamed;

import com.tcs.ysrjalakala.ForgotPasswordActivity;

/**
 * Network or server failure of a forgot-password step.
 */
public final class ForgotPasswordErrorListener extends ServerErrorListener {

    public ForgotPasswordErrorListener(final ForgotPasswordActivity activity) {
        super(activity, activity.progressDialog, activity::showAlert);
    }
}
