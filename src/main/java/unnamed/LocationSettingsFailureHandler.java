/*
 * Failure callback that holds the capture screen. All of its work goes through that activity,
 * using the activity's progress dialog and startIntentSenderForResult.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.IntentSender;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.tcs.ysrjalakala.CaptureActivity;

/**
 * Runs when the location settings check fails. The progress dialog shown before the check is
 * dismissed. A resolvable failure opens its resolution with request code 1001, and
 * onActivityResult checks the settings again when it returns OK; any other failure ends here.
 */
public final class LocationSettingsFailureHandler implements FailureListener {

    public final CaptureActivity activity;

    public LocationSettingsFailureHandler(CaptureActivity captureActivity) {
        this.activity = captureActivity;
    }

    @Override
    public final void onFailure(Exception exception) {
        CaptureActivity captureActivity = this.activity;
        // The dialog is dismissed only when the activity is not finishing and the dialog is up, so
        // a late failure after the screen closes leaves the dialog alone.
        if (!captureActivity.isFinishing() && captureActivity.progressDialog.isShowing()) {
            captureActivity.progressDialog.dismiss();
        }
        if (exception instanceof ResolvableApiException) {
            // ResolvableApiException is a subclass of ApiException, so the cast holds; a null
            // resolution starts nothing.
            PendingIntent resolution = ((ApiException) exception).status.resolution;
            try {
                if (resolution != null) {
                    captureActivity.startIntentSenderForResult(resolution.getIntentSender(), 1001, null, 0, 0, 0);
                }
            } catch (IntentSender.SendIntentException e) {
                // A failed send is only printed: the user sees no message, and the check is not
                // retried.
                e.printStackTrace();
            }
        }
    }
}
