/*
 * Dialog click handler that closes the dialog, whichever button was pressed.
 */
package com.tcs.ysrjalakala;

import android.content.DialogInterface;

public final class CaptureCloseDismissListener implements DialogInterface.OnClickListener {

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

}
