/*
 * Closes the dialog on click; showAlert in ForgotPasswordActivity uses it for OK.
 */
package com.tcs.ysrjalakala;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
