/*
 * Error handler for the borewell check on CaptureActivity; it closes that screen's progress dialog
 * and shows the server error through showAlert.
 */
package unnamed;

import com.tcs.ysrjalakala.CaptureActivity;

/**
 * Network or server failure of the borewell location check.
 */
public final class VerifyBorewellErrorListener extends ServerErrorListener {

    public VerifyBorewellErrorListener(final CaptureActivity activity) {
        super(activity, activity.progressDialog, activity::showAlert);
    }
}
