/*
 * Reply handler for the rejection request; it reaches the capture screen's database and work code
 * through the screen field.
 */
package unnamed;

import com.tcs.ysrjalakala.CaptureActivity;

import org.json.JSONObject;

/**
 * Reply to REJECT APPLICATION: on success the work's stored photos are marked rejected ("R"),
 * so the work code list refuses to reopen it, and OK leads back to that list.
 */
public final class RejectApplicationResponseListener extends ServerReplyListener {
    public final CaptureActivity screen;

    public RejectApplicationResponseListener(final CaptureActivity activity) {
        super(activity, activity.progressDialog, activity::showAlert);
        this.screen = activity;
    }

    @Override
    public void onReply(String code, String remarks, JSONObject json) {
        if (code.equalsIgnoreCase("200")) {
            // The database is updated before the alert, so the mark is kept even if the user never
            // presses OK.
            screen.database.markImagesRejected(screen.workCode);
            showThen(remarks, new ItemsSavedListener(screen));
        } else {
            alert.show(remarks);
        }
    }
}
