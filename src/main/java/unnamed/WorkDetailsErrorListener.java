package unnamed;

import com.tcs.ysrjalakala.PanchayatListActivity;

/**
 * Network or server failure of the work download.
 */
public final class WorkDetailsErrorListener extends ServerErrorListener {

    public WorkDetailsErrorListener(final PanchayatListActivity activity) {
        super(activity, activity.progressDialog, activity::showMessage);
    }
}
