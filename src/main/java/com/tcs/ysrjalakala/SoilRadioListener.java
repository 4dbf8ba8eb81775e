/*
 * Handles the soil type radio group of one form row. The checked button picks entry 0, 1 or 2 of
 * the radio values the database returns for the row's code. That value becomes both the scratch
 * value and the activity's rock type, which RemarkTextWatcher compares with Hard Rock. When the
 * type differs from the row's stored answer, dependent answers are reset and the row is bound
 * again; the new answer is stored last.
 */
package com.tcs.ysrjalakala;

import android.widget.RadioGroup;

public final class SoilRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final CaptureActivity.PhotoListAdapter adapter;

    /**
     * Row index captured at construction, not re-read from a holder.
     */
    public final int position;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, final int i) {
        this.adapter.activity.longitudeContractor = "";
        this.adapter.activity.radioOptions = this.adapter.activity.database.getRadioValues(this.adapter.activity.formItems.get(this.position).get(2));
        // An id matching none of the three buttons leaves the scratch value empty and the rock
        // type unchanged.
        if (R.id.hardRadioSoil == i) {
            this.adapter.activity.longitudeContractor = this.adapter.activity.radioOptions.get(0);
            this.adapter.activity.rockType = this.adapter.activity.longitudeContractor;
        } else if (R.id.sedimentaryRadioSoil == i) {
            this.adapter.activity.longitudeContractor = this.adapter.activity.radioOptions.get(1);
            this.adapter.activity.rockType = this.adapter.activity.longitudeContractor;
        } else if (R.id.aluvialRadioSoil == i) {
            this.adapter.activity.longitudeContractor = this.adapter.activity.radioOptions.get(2);
            this.adapter.activity.rockType = this.adapter.activity.longitudeContractor;
        }
        // A changed soil type clears the answers that depend on it.
        for (int i2 = 0; i2 < this.adapter.activity.formItems.size(); i2++) {
            // The test reads this listener's own row, so it gives the same result on each pass:
            // either every row coded 3001, 3007 or 3008 is reset or none is.
            if (!this.adapter.activity.rockType.equalsIgnoreCase(this.adapter.activity.formItems.get(this.position).get(12))) {
                if (this.adapter.activity.formItems.get(i2).get(2).equalsIgnoreCase("3001")) {
                    this.adapter.activity.formItems.get(i2).set(12, "");
                }
                if (this.adapter.activity.formItems.get(i2).get(2).equalsIgnoreCase("3007")) {
                    this.adapter.activity.formItems.get(i2).set(12, "Select");
                }
                if (this.adapter.activity.formItems.get(i2).get(2).equalsIgnoreCase("3008")) {
                    this.adapter.activity.formItems.get(i2).set(12, "");
                }
            }
        }
        if (!this.adapter.activity.rockType.equalsIgnoreCase(this.adapter.activity.formItems.get(this.position).get(12))) {
            this.adapter.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    SoilRadioListener.this.adapter.notifyItemChanged(SoilRadioListener.this.position);
                }
            });
        }
        this.adapter.activity.formItems.get(this.position).set(12, this.adapter.activity.longitudeContractor);
    }

    public SoilRadioListener(CaptureActivity.PhotoListAdapter captureRowAdapter, int i) {
        this.adapter = captureRowAdapter;
        this.position = i;
    }
}
