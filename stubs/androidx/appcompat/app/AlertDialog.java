// Stand-in for AndroidX AppCompat's AlertDialog: a platform android.app.AlertDialog built from the
// builder's parameters, with the shrunk builder calls a, b(), c(), d() beside the named ones.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public final AlertController.b a;

        public Builder(Context context) {
            this.a = new AlertController.b(context);
        }

        public Builder setCancelable(boolean cancelable) {
            this.a.m = cancelable;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.a.d = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.a.f = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.a.positiveButtonText = text;
            this.a.positiveButtonListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(this.a.a.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.a.negativeButtonText = text;
            this.a.negativeButtonListener = listener;
            return this;
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.a.neutralButtonText = text;
            this.a.neutralButtonListener = listener;
            return this;
        }

        /** Shrunk name of setPositiveButton. */
        public final Builder c(CharSequence text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(text, listener);
        }

        /** Shrunk name of setNegativeButton. */
        public final Builder b(CharSequence text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(text, listener);
        }

        public AlertDialog create() {
            AlertController.AlertParams params = this.a;
            AlertDialog dialog = new AlertDialog(params.a);
            dialog.setTitle(params.d);
            dialog.setMessage(params.f);
            dialog.setCancelable(params.m);
            // The platform dialog hands itself to each button's listener, so dialog.dismiss() works there.
            if (params.positiveButtonText != null) {
                dialog.setButton(BUTTON_POSITIVE, params.positiveButtonText, params.positiveButtonListener);
            }
            if (params.negativeButtonText != null) {
                dialog.setButton(BUTTON_NEGATIVE, params.negativeButtonText, params.negativeButtonListener);
            }
            if (params.neutralButtonText != null) {
                dialog.setButton(BUTTON_NEUTRAL, params.neutralButtonText, params.neutralButtonListener);
            }
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /** Shrunk name of show. */
        public final AlertDialog d() {
            return show();
        }
    }
}
