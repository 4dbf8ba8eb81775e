/*
 * Stores a form row's checkbox state as Y or N in column 12 of the activity's form list, at the
 * row index captured when the listener was made.
 */
package com.tcs.ysrjalakala;

import android.widget.CompoundButton;

public final class YesNoCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CaptureActivity.PhotoListAdapter adapter;

    public final CaptureActivity.PhotoListAdapter.PhotoViewHolder holder;

    public final int position;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Every change writes a value, so unchecking stores N rather than clearing the field.
        if (this.holder.checkBox.isChecked()) {
            this.adapter.activity.formItems.get(this.position).set(12, "Y");
        } else {
            this.adapter.activity.formItems.get(this.position).set(12, "N");
        }
    }

    public YesNoCheckListener(int i, CaptureActivity.PhotoListAdapter.PhotoViewHolder viewHolder, CaptureActivity.PhotoListAdapter captureRowAdapter) {
        this.adapter = captureRowAdapter;
        this.holder = viewHolder;
        this.position = i;
    }
}
