/*
 * Text watcher that sets a given TextView to GONE as soon as the watched text is non-empty after a
 * change. Only onTextChanged acts, so clearing the text again does not make the view visible.
 */
package com.tcs.ysrjalakala;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

public final class HideOnTextChangeWatcher implements TextWatcher {

  public final TextView textView;

  public HideOnTextChangeWatcher(TextView textView) {
    this.textView = textView;
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    // do nothing
  }

  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    if (charSequence.length() > 0) {
      textView.setVisibility(View.GONE);
    }
  }

  @Override
  public void afterTextChanged(Editable editable) {
    // do nothing
  }

}
