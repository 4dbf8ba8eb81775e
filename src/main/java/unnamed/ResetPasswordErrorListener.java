/*
 * Handles a failed Volley request on the password reset screen: it dismisses that screen's
 * progress dialog, then shows an alert with the server error string from resources.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tcs.ysrjalakala.R;
import com.tcs.ysrjalakala.ResetPassword;

public final class ResetPasswordErrorListener implements Response.ErrorListener {

    public final ResetPassword activity;

    public ResetPasswordErrorListener(ResetPassword resetPassword) {
        this.activity = resetPassword;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        ResetPassword resetPassword = this.activity;
        resetPassword.progressDialog.dismiss();
        resetPassword.showAlert(resetPassword.getResources().getString(R.string.server_error));
    }
}
