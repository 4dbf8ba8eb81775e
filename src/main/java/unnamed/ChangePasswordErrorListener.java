/*
 * Adapts the shared server-error handling to the change-password screen by handing it that
 * screen's progress dialog and its showAlert method.
 */
package unnamed;

import com.tcs.ysrjalakala.changePasswordActivity;

/**
 * Network or server failure of a change-password step.
 */
public final class ChangePasswordErrorListener extends ServerErrorListener {

    public ChangePasswordErrorListener(final changePasswordActivity activity) {
        super(activity, activity.progressDialog, activity::showAlert);
    }
}
