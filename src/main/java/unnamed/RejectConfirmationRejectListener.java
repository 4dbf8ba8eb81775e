/*
 * Negative-path handler on the capture screen's location confirmation alert.
 */
package unnamed;

import android.content.DialogInterface;

import com.tcs.ysrjalakala.CaptureActivity;

/**
 * REJECT on the location check's confirmation: asks for the remarks of the rejection.
 */
public final class RejectConfirmationRejectListener implements DialogInterface.OnClickListener {
    public final CaptureActivity activity;

    public RejectConfirmationRejectListener(CaptureActivity captureActivity) {
        this.activity = captureActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The confirmation is dismissed first, so the remarks dialog does not open over it.
        activity.showRejectRemarksDialog();
    }
}
