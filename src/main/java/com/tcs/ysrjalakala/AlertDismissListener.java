/*
 * Dialog button handler that only closes the dialog it belongs to, so the activity behind it keeps
 * running.
 */
package com.tcs.ysrjalakala;

import android.content.DialogInterface;

public final class AlertDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
