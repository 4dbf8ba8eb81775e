/*
 * Passes the capture screen's progress dialog and showAlert to the shared server-error handling.
 */
package unnamed;

import com.tcs.ysrjalakala.CaptureActivity;

/**
 * Network or server failure of the rejection of an application.
 */
public final class RejectApplicationErrorListener extends ServerErrorListener {

    public RejectApplicationErrorListener(final CaptureActivity activity) {
        super(activity, activity.progressDialog, activity::showAlert);
    }
}
