package com.tcs.ysrjalakala;

import android.content.DialogInterface;

/**
 * OK button handler that only closes its own dialog.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
