/*
 * Passes the capture screen's progress dialog and showAlert to the shared server-error handling.
 */
package unnamed;

import com.tcs.ysrjalakala.CaptureActivity;

/**
 * Network or server failure of the final submission.
 */
public final class FinalSubmissionErrorListener extends ServerErrorListener {

    public FinalSubmissionErrorListener(final CaptureActivity activity) {
        super(activity, activity.progressDialog, activity::showAlert);
    }
}
