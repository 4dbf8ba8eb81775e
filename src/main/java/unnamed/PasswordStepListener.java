/*
 * Shared reply handler for the password screens. The stage string lives on the screen and is
 * reached only through getStage and setStage, so each subclass decides where it is kept; each 200
 * reply moves it one step forward. The constructor takes the screen's widgets, so a reply can
 * enable, disable and reveal them without knowing the screen's class.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Replies to the three password steps. Stage A's success shows the secret question and asks for
 * the answer (stage B), B's success asks for the new password (stage C), and C's success shows the
 * remarks and closes the screen. Any other code shows the remarks and keeps the stage.
 */
public abstract class PasswordStepListener extends ServerReplyListener {
    public final TextView userName;
    public final TextView question;
    public final TextView answer;
    /**
     * A varargs group that is shown all at once when stage B succeeds; its length differs by
     * screen.
     */
    public final View[] passwordFields;

    public PasswordStepListener(Activity activity, ProgressDialog progressDialog, ServerErrorListener.Alert alert,
                                TextView userName, TextView question, TextView answer, View... passwordFields) {
        super(activity, progressDialog, alert);
        this.userName = userName;
        this.question = question;
        this.answer = answer;
        this.passwordFields = passwordFields;
    }

    public abstract String getStage();

    public abstract void setStage(String stage);

    @Override
    public final void onReply(String code, String remarks, JSONObject json) {
        if (!code.equalsIgnoreCase("200")) {
            alert.show(remarks);
        } else if (getStage().equalsIgnoreCase("A")) {
            // Locks the user name so it cannot be changed once the question has been fetched for
            // it.
            userName.setEnabled(false);
            // optString gives an empty string when the reply lacks Secret_Question, so the
            // question shows empty instead of the call failing.
            question.setText(json.optString("Secret_Question"));
            question.setVisibility(View.VISIBLE);
            answer.setVisibility(View.VISIBLE);
            setStage("B");
        } else if (getStage().equalsIgnoreCase("B")) {
            answer.setEnabled(false);
            for (View field : passwordFields) {
                field.setVisibility(View.VISIBLE);
            }
            setStage("C");
        } else {
            showThen(remarks, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // activity here is the base-class field, the screen that built this listener.
                    activity.finish();
                }
            });
        }
    }
}
