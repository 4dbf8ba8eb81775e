/*
 * Reply handler for the capture screen's final submission. It reaches the screen's photo records,
 * work code and database through the screen field, while the progress dialog and alert are handled
 * by ServerReplyListener.
 */
package unnamed;

import com.tcs.ysrjalakala.CaptureActivity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Reply to FINAL SUBMISSION. 200: the photos sent are stored as submitted ("Y", without their
 * image data) and the form's saved values are cleared. 201: the server refused the capture, so
 * the stored photos and values of the work are cleared to be taken again. Both show the remarks
 * and lead back to the work code list; other codes only show the remarks.
 */
public final class FinalSubmissionResponseListener extends ServerReplyListener {
    public final CaptureActivity screen;

    public FinalSubmissionResponseListener(final CaptureActivity activity) {
        super(activity, activity.progressDialog, activity::showAlert);
        this.screen = activity;
    }

    @Override
    public void onReply(String code, String remarks, JSONObject json) {
        if (code.equalsIgnoreCase("200")) {
            // The writes here show the record layout: index 0 holds image data, index 5 the
            // submitted flag and index 6 the work code. A record with empty image data keeps its
            // flag but still gets the work code.
            for (ArrayList<String> record : screen.photoRecords) {
                if (!record.get(0).equalsIgnoreCase("")) {
                    record.set(0, "");
                    record.set(5, "Y");
                }
                record.set(6, screen.workCode);
            }
            screen.database.saveImages(screen.photoRecords);
            screen.database.resetSavedItemValues(screen.workCode);
        } else if (code.equalsIgnoreCase("201")) {
            screen.database.resetSavedImages(screen.workCode);
            screen.database.resetSavedItemValues(screen.workCode);
        } else {
            alert.show(remarks);
            return;
        }
        // Only the 200 and 201 branches get here; the OK button then runs ItemsSavedListener,
        // which goes back to the list.
        showThen(remarks, new ItemsSavedListener(screen));
    }
}
