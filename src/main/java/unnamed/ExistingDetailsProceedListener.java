/*
 * Positive-button handler on the capture screen's existing-works alert. It works only through two
 * members of CaptureActivity: its gpsStatus field and capturePhoto.
 */
package unnamed;

import android.content.DialogInterface;

import com.tcs.ysrjalakala.CaptureActivity;

/**
 * PROCEED although the server found other works at this location: the photo is taken, and with
 * GPS_Status "NA" the submission sends the location without the photo and the form.
 */
public final class ExistingDetailsProceedListener implements DialogInterface.OnClickListener {
    public final CaptureActivity activity;

    public ExistingDetailsProceedListener(CaptureActivity captureActivity) {
        this.activity = captureActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The status is set before capturePhoto, so the capture flow already sees NA when it
        // starts.
        activity.gpsStatus = "NA";
        activity.capturePhoto();
    }
}
