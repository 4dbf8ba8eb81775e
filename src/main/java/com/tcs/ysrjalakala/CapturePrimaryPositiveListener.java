/*
 * Dialog button handler whose only effect is dismissing the dialog it belongs to.
 */
package com.tcs.ysrjalakala;

import android.content.DialogInterface;

public final class CapturePrimaryPositiveListener implements DialogInterface.OnClickListener {

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

}
