/*
 * Passes the mandal list's progress dialog and showMessage to the shared server-error handling.
 */
package unnamed;

import com.tcs.ysrjalakala.MandalActivity;

/**
 * Network or server failure of the logout from the mandal list.
 */
public final class MandalLogoutErrorListener extends ServerErrorListener {

    public MandalLogoutErrorListener(final MandalActivity activity) {
        super(activity, activity.progressDialog, activity::showMessage);
    }
}
