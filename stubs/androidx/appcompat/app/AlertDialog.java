// Stand-in for AndroidX AppCompat's AlertDialog: a platform android.app.AlertDialog built from what its
// Builder has been told.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * AndroidX's AlertDialog extends AppCompatDialog; this one extends the platform
 * android.app.AlertDialog instead.
 */
public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private boolean cancelable = true;
        private CharSequence positiveButtonText;
        private DialogInterface.OnClickListener positiveButtonListener;
        private CharSequence negativeButtonText;
        private DialogInterface.OnClickListener negativeButtonListener;
        private CharSequence neutralButtonText;
        private DialogInterface.OnClickListener neutralButtonListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(this.context.getText(messageId));
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(this.context.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonListener = listener;
            return this;
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.neutralButtonText = text;
            this.neutralButtonListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(this.context);
            dialog.setTitle(this.title);
            dialog.setMessage(this.message);
            // AppCompat's Builder also calls setCanceledOnTouchOutside(true) on a cancelable
            // dialog; this one only calls setCancelable.
            dialog.setCancelable(this.cancelable);
            // The platform dialog hands itself to each button's listener, so dialog.dismiss() works there.
            if (this.positiveButtonText != null) {
                dialog.setButton(BUTTON_POSITIVE, this.positiveButtonText, this.positiveButtonListener);
            }
            if (this.negativeButtonText != null) {
                dialog.setButton(BUTTON_NEGATIVE, this.negativeButtonText, this.negativeButtonListener);
            }
            if (this.neutralButtonText != null) {
                dialog.setButton(BUTTON_NEUTRAL, this.neutralButtonText, this.neutralButtonListener);
            }
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
