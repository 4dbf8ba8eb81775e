/*
 * Base for Volley success handlers. onResponse closes the progress dialog, parses the reply text
 * as JSON and passes its Response_Code and Response_Remarks, with the whole object, to the
 * subclass's onReply. optString turns a missing field into an empty string, so a reply without a
 * code falls to the subclass's other-code branch. A JSONException from parsing or from onReply
 * itself is printed and its text shown through the alert.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.tcs.ysrjalakala.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply of the back end to a screen: the progress dialog closes, the JSON is read and its
 * Response_Code handled by the subclass. Unreadable JSON is shown as the exception text.
 */
public abstract class ServerReplyListener implements Response.Listener {
    public final Activity activity;
    public final ProgressDialog progressDialog;
    public final ServerErrorListener.Alert alert;

    public ServerReplyListener(Activity activity, ProgressDialog progressDialog, ServerErrorListener.Alert alert) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.alert = alert;
    }

    @Override
    public final void onResponse(Object response) {
        // Dismissed first, so the dialog closes even when parsing fails.
        progressDialog.dismiss();
        try {
            // The reply is expected to be a String, as a StringRequest such as TextRequest
            // delivers; a ClassCastException is not caught here.
            JSONObject json = new JSONObject((String) response);
            onReply(json.optString("Response_Code"), json.optString("Response_Remarks"), json);
        } catch (JSONException e) {
            e.printStackTrace();
            alert.show(e.toString());
        }
    }

    /** Handles the reply; a code without its own branch shows the remarks. */
    public abstract void onReply(String code, String remarks, JSONObject json) throws JSONException;

    /** Shows the remarks in a dialog whose OK runs the given listener. */
    public final void showThen(String remarks, DialogInterface.OnClickListener okListener) {
        // Not cancelable, so the user leaves this dialog only through OK and its listener.
        new AlertDialog.Builder(activity).setCancelable(false)
                .setTitle(activity.getResources().getString(R.string.app_name))
                .setMessage(remarks)
                .setPositiveButton("OK", okListener)
                .show();
    }
}
