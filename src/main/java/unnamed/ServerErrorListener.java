/*
 * Volley error handler shared by screens. Any VolleyError, whatever its cause, closes the screen's
 * progress dialog and passes the server_error string to the screen's Alert. Subclasses only choose
 * which dialog and which show method to use.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tcs.ysrjalakala.R;

/**
 * A request of a screen failed on the network or the server: the screen's progress dialog closes
 * and its alert shows the server_error text.
 */
public class ServerErrorListener implements Response.ErrorListener {

    /** Shows a message on a screen. */
    public interface Alert {
        void show(String message);
    }

    public final Context context;
    public final ProgressDialog progressDialog;
    public final Alert alert;

    public ServerErrorListener(Context context, ProgressDialog progressDialog, Alert alert) {
        this.context = context;
        this.progressDialog = progressDialog;
        this.alert = alert;
    }

    /**
     * Final so every screen reacts the same way; the error's own details are never shown to the
     * user.
     */
    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        progressDialog.dismiss();
        alert.show(context.getString(R.string.server_error));
    }
}
