/*
 * One reply handler serves both list screens. Each constructor passes that screen's progress
 * dialog and showMessage, and onReply uses only members of the base class.
 */
package unnamed;

import com.tcs.ysrjalakala.MandalActivity;
import com.tcs.ysrjalakala.PanchayatListActivity;

import org.json.JSONObject;

/**
 * Reply to LOGOUT from a list screen: on success the remarks are shown and OK opens the login
 * screen; otherwise the remarks are shown and the user stays.
 */
public final class MandalLogoutResponseListener extends ServerReplyListener {

    public MandalLogoutResponseListener(final MandalActivity activity) {
        super(activity, activity.progressDialog, activity::showMessage);
    }

    public MandalLogoutResponseListener(final PanchayatListActivity activity) {
        super(activity, activity.progressDialog, activity::showMessage);
    }

    @Override
    public void onReply(String code, String remarks, JSONObject json) {
        if (code.equalsIgnoreCase("200")) {
            // GoToLoginListener receives the base activity field, which holds whichever list
            // screen built this listener.
            showThen(remarks, new GoToLoginListener(activity));
        } else {
            alert.show(remarks);
        }
    }
}
