/*
 * Routes the answer to the borewell location check on CaptureActivity. Code 200 marks gpsStatus as
 * ALLOW and then starts the photo capture. Codes 201 and 202 both turn Existing_Details into
 * two-column rows and differ only in which screen dialog receives them. Any other code shows the
 * remarks.
 */
package unnamed;

import com.tcs.ysrjalakala.CaptureActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to VERIFY BOREWELL. 200: the location is free, GPS_Status becomes "ALLOW" and the camera
 * opens. 201: other works stand near it, listed for the user to proceed or cancel. 202: the same
 * list, with the choice to reject the application. Other codes show the remarks.
 */
public final class VerifyBorewellResponseListener extends ServerReplyListener {
    public final CaptureActivity screen;

    public VerifyBorewellResponseListener(final CaptureActivity activity) {
        super(activity, activity.progressDialog, activity::showAlert);
        this.screen = activity;
    }

    @Override
    public void onReply(String code, String remarks, JSONObject json) throws JSONException {
        if (code.equalsIgnoreCase("200")) {
            // Set first, so the value is in place when capturePhoto runs.
            screen.gpsStatus = "ALLOW";
            screen.capturePhoto();
        } else if (code.equalsIgnoreCase("201") || code.equalsIgnoreCase("202")) {
            // Each row: the nearby work's code, then its distance in metres.
            ArrayList<ArrayList<String>> items = new ArrayList<>();
            // optJSONArray gives null when the field is absent or not an array; the loop test then
            // leaves the list empty instead of throwing.
            JSONArray existing = json.optJSONArray("Existing_Details");
            for (int i = 0; existing != null && i < existing.length(); i++) {
                // A non-object element throws JSONException, which ServerReplyListener catches and
                // shows as text.
                JSONObject item = existing.getJSONObject(i);
                ArrayList<String> row = new ArrayList<>();
                row.add(item.optString("Work_Code"));
                // For example, a Distance of 120 becomes "120 m"; a missing Distance gives " m".
                row.add(item.optString("Distance") + " m");
                items.add(row);
            }
            if (code.equalsIgnoreCase("201")) {
                screen.showExistingDetails(remarks, items);
            } else {
                screen.showRejectConfirmation(remarks, items);
            }
        } else {
            alert.show(remarks);
        }
    }
}
