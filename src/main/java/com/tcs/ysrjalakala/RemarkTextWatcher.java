/*
 * Keeps a form row's typed value in the activity's shared form list as the user types. The text
 * goes into column 12 of the row the holder is bound to, or an empty string when the field is
 * cleared. For contractors, a new value in the item coded 3001 also asks for every row coded 3007
 * to be bound again. On hard rock, that value is then checked against the activity's drilled depth
 * limit.
 */
package com.tcs.ysrjalakala;

import android.text.Editable;
import android.text.TextWatcher;

public final class RemarkTextWatcher implements TextWatcher {
    public final CaptureActivity.PhotoListAdapter.PhotoViewHolder holder;

    public final CaptureActivity.PhotoListAdapter adapter;

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public RemarkTextWatcher(CaptureActivity.PhotoListAdapter captureRowAdapter, CaptureActivity.PhotoListAdapter.PhotoViewHolder viewHolder) {
        this.adapter = captureRowAdapter;
        this.holder = viewHolder;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // A contractor's drilled depth (item 3001) decides whether the reason row (item 3007) shows.
        // A typed change binds that row again once the value below is stored; the field being typed
        // in is not bound again, and a bind that puts back the stored text changes nothing.
        if (Bean.roleName.equalsIgnoreCase("CONTRACTOR") && this.adapter.activity.formItems.get(this.holder.getAdapterPosition()).get(2).equalsIgnoreCase("3001")
                && !charSequence.toString().equals(this.adapter.activity.formItems.get(this.holder.getAdapterPosition()).get(12))) {
            for (int row = 0; row < this.adapter.activity.formItems.size(); row++) {
                if (this.adapter.activity.formItems.get(row).get(2).equalsIgnoreCase("3007")) {
                    // The loop variable keeps changing, so the posted Runnable captures this fixed
                    // copy of the row index instead.
                    final int reasonRow = row;
                    this.adapter.activity.photoList.post(new Runnable() {
                        @Override
                        public final void run() {
                            RemarkTextWatcher.this.adapter.notifyItemChanged(reasonRow);
                        }
                    });
                }
            }
        }
        if (charSequence.length() > 0) {
            this.adapter.activity.formItems.get(this.holder.getAdapterPosition()).set(12, charSequence.toString());
            if (Bean.roleName.equalsIgnoreCase("CONTRACTOR") && this.adapter.activity.rockType.equalsIgnoreCase("Hard Rock")) {
                if (this.adapter.activity.formItems.get(this.holder.getAdapterPosition()).get(2).equalsIgnoreCase("3001")) {
                    // Parses the stored text as a whole number, and the typed text has already
                    // been stored either way. With a limit of 200, typing 250 returns here, while
                    // 150 goes on to the role check below.
                    if (Integer.parseInt(this.adapter.activity.formItems.get(this.holder.getAdapterPosition()).get(12)) > this.adapter.activity.drilledDepthLimit) {
                        return;
                    }
                }
            }
            if (Bean.roleName.equalsIgnoreCase("JQCO")) {
                this.adapter.activity.formItems.get(this.holder.getAdapterPosition()).set(12, charSequence.toString());
            }
        } else {
            // A cleared field leaves column 12 as an empty string, not null.
            this.adapter.activity.formItems.get(this.holder.getAdapterPosition()).set(12, "");
            return;
        }
    }
}
