/*
 * Dialog click handler with an empty onClick; clicks run no extra code.
 */
package com.tcs.ysrjalakala;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // do nothing
  }

}
