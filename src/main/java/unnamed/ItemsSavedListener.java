/*
 * Positive-button handler shared by the capture screen's success alerts.
 */
package unnamed;

import android.content.DialogInterface;

import com.tcs.ysrjalakala.CaptureActivity;

/**
 * OK after the capture screen saved or sent its data: back to the work code list of the flow.
 */
public final class ItemsSavedListener implements DialogInterface.OnClickListener {
    public final CaptureActivity activity;

    public ItemsSavedListener(CaptureActivity captureActivity) {
        this.activity = captureActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Uses the back action, so the list shown is whichever screen sits below the capture
        // screen.
        activity.onBackPressed();
    }
}
