/*
 * Handles a yes/no radio group in a form row. The checked button becomes entry 0 or 1 of the radio
 * values the database holds for the row's code, and that value is stored in column 12. The flag
 * radioDefaultPending records whether that answer differs from the one stored before. Items coded
 * 1002 or 2002 choose which of two dependent row sets follows in the form, and item 5017 sets the
 * activity's approval flag and refreshes the row below it.
 */
package com.tcs.ysrjalakala;

import android.widget.RadioGroup;

public final class YesNoRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final CaptureActivity.PhotoListAdapter adapter;

    public final CaptureActivity.PhotoListAdapter.PhotoViewHolder holder;

    // Column 2 of a form item holds its code, column 12 the captured value.
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, final int i) {
        this.adapter.activity.longitudeContractor = "";
        // The row index is read from the holder on each use, so it follows the row when its
        // position in the adapter changes.
        this.adapter.activity.radioOptions = this.adapter.activity.database.getRadioValues(this.adapter.activity.formItems.get(this.holder.getAdapterPosition()).get(2));
        if (R.id.yesRadio == i) {
            this.adapter.activity.longitudeContractor = this.adapter.activity.radioOptions.get(0);
        } else if (R.id.noRadio == i) {
            this.adapter.activity.longitudeContractor = this.adapter.activity.radioOptions.get(1);
        }
        // Must run before the store on the next line, which overwrites the value compared here.
        this.adapter.activity.radioDefaultPending = !this.adapter.activity.longitudeContractor.equalsIgnoreCase(this.adapter.activity.formItems.get(this.holder.getAdapterPosition()).get(12));
        this.adapter.activity.formItems.get(this.holder.getAdapterPosition()).set(12, this.adapter.activity.longitudeContractor);
        if (this.adapter.activity.formItems.get(this.holder.getAdapterPosition()).get(2).equalsIgnoreCase("1002") || this.adapter.activity.formItems.get(this.holder.getAdapterPosition()).get(2).equalsIgnoreCase("2002")) {
            // Answers in both row sets are cleared only when the answer of this item changed.
            if (this.adapter.activity.radioDefaultPending) {
                for (int i2 = 0; i2 < this.adapter.activity.sectionItems.size(); i2++) {
                    this.adapter.activity.sectionItems.get(i2).set(12, "");
                }
                int i3 = 0;
                while (i3 < this.adapter.activity.altSectionItems.size()) {
                    this.adapter.activity.altSectionItems.get(i3).set(12, "");
                    i3++;
                }
            }
            if (this.adapter.activity.longitudeContractor.equalsIgnoreCase("Success")) {
                // Both sets are removed before one is appended, so repeated taps leave exactly one
                // set at the end of the list. For example, Success after Failure swaps the
                // alternative rows for the section rows.
                this.adapter.activity.formItems.removeAll(this.adapter.activity.sectionItems);
                this.adapter.activity.formItems.removeAll(this.adapter.activity.altSectionItems);
                this.adapter.activity.formItems.addAll(this.adapter.activity.sectionItems);
            } else if (this.adapter.activity.longitudeContractor.equalsIgnoreCase("Failure")) {
                this.adapter.activity.formItems.removeAll(this.adapter.activity.sectionItems);
                this.adapter.activity.formItems.removeAll(this.adapter.activity.altSectionItems);
                this.adapter.activity.formItems.addAll(this.adapter.activity.altSectionItems);
            }
            if (this.adapter.activity.radioDefaultPending) {
                this.adapter.activity.photoAdapter.notifyDataSetChanged();
            }
        } else if (this.adapter.activity.formItems.get(this.holder.getAdapterPosition()).get(2).equals("5017")) {
            // Any answer other than Reject counts as approved, including an empty one when neither
            // button matched.
            if (this.adapter.activity.longitudeContractor.equalsIgnoreCase("Reject")) {
                this.adapter.activity.approved = false;
            } else {
                this.adapter.activity.approved = true;
            }
            if (this.adapter.activity.radioDefaultPending) {
                this.adapter.activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // The position is read when the Runnable runs, and the row after this one
                        // is the one refreshed.
                        YesNoRadioListener.this.adapter.notifyItemChanged(YesNoRadioListener.this.holder.getAdapterPosition() + 1);
                    }
                });
            }
        }
    }

    public YesNoRadioListener(CaptureActivity.PhotoListAdapter captureRowAdapter, CaptureActivity.PhotoListAdapter.PhotoViewHolder viewHolder) {
        this.adapter = captureRowAdapter;
        this.holder = viewHolder;
    }
}
