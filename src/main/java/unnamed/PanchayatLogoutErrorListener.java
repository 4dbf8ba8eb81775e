/*
 * Passes the panchayat list's progress dialog and showMessage to the shared server-error handling.
 */
package unnamed;

import com.tcs.ysrjalakala.PanchayatListActivity;

/**
 * Network or server failure of the logout from the panchayat list.
 */
public final class PanchayatLogoutErrorListener extends ServerErrorListener {

    public PanchayatLogoutErrorListener(final PanchayatListActivity activity) {
        super(activity, activity.progressDialog, activity::showMessage);
    }
}
