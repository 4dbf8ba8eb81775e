/*
 * Button handler for the server-error dialog. It closes the dialog, then finishes every activity
 * in the task through the login activity held by the error listener that created it.
 */
package com.tcs.ysrjalakala;

import android.content.DialogInterface;

public final class CaptchaErrorDismissListener implements DialogInterface.OnClickListener {
    final CaptchaErrorListener errorListener;

    public CaptchaErrorDismissListener(CaptchaErrorListener errorListener) {
        this.errorListener=errorListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        errorListener.loginActivity.finishAffinity();
    }
}
