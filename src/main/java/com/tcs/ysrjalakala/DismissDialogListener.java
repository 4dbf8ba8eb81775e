/*
 * Dialog button listener that only dismisses the dialog it was clicked on, shared by these
 * activities' alerts.
 */
package com.tcs.ysrjalakala;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
