/*
 * Reacts to a reason spinner inside a capture form row and keeps the activity's shared form list
 * in step with the chosen reason. It records the choice in the activity and compares it with the
 * row's stored value in column 12. Only a real change adds or removes the activity's extra form
 * item and posts a full list refresh. The new choice is written to column 12 last, so the
 * comparison always sees the earlier value.
 */
package com.tcs.ysrjalakala;

import android.view.View;
import android.widget.AdapterView;

public final class ReasonSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final CaptureActivity.PhotoListAdapter adapter;

    /**
     * Index of the row in the activity's form list, fixed when the listener is made.
     */
    public final int position;

    public final CaptureActivity.PhotoListAdapter.PhotoViewHolder holder;

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }

    public ReasonSpinnerListener(int i, CaptureActivity.PhotoListAdapter.PhotoViewHolder viewHolder, CaptureActivity.PhotoListAdapter captureRowAdapter) {
        this.adapter = captureRowAdapter;
        this.position = i;
        this.holder = viewHolder;
    }

    // Choosing the free-text reason adds the extra item to the form; any other change removes it.
    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        this.adapter.activity.selectedSpinnerValue = this.adapter.activity.spinnerOptions.get(i);
        // True only when the choice differs from what the row stored, so re-selecting the stored
        // value adds, removes and refreshes nothing.
        this.adapter.activity.dataLoaded = !this.adapter.activity.selectedSpinnerValue.equalsIgnoreCase(this.adapter.activity.formItems.get(this.position).get(12));
        if (this.adapter.activity.selectedSpinnerValue.equalsIgnoreCase("If any other than the above reason") && this.adapter.activity.dataLoaded) {
            this.holder.editText.clearFocus();
            this.holder.editLayout.requestFocus();
            this.adapter.activity.dataLoaded = true;
            this.adapter.activity.formItems.add(this.adapter.activity.specialItem);
            // Posted rather than run at once, so the refresh happens after this selection callback
            // has returned.
            this.adapter.activity.photoList.post(new ActivityRefreshRunnable(this.adapter.activity));
        } else if (!this.adapter.activity.selectedSpinnerValue.equalsIgnoreCase("If any other than the above reason") && this.adapter.activity.dataLoaded) {
            this.holder.editText.clearFocus();
            this.holder.editLayout.requestFocus();
            this.adapter.activity.dataLoaded = true;
            this.adapter.activity.formItems.remove(this.adapter.activity.specialItem);
            this.adapter.activity.photoList.post(new ActivityRefreshRunnable(this.adapter.activity));
            this.holder.spinner.setFocusable(true);
            this.holder.spinner.requestFocus();
        } else if (this.adapter.activity.selectedSpinnerValue.equalsIgnoreCase("Select") && this.adapter.activity.dataLoaded) {
            this.holder.editText.clearFocus();
            this.holder.editLayout.requestFocus();
            this.adapter.activity.formItems.remove(this.adapter.activity.specialItem);
            this.adapter.activity.photoList.post(new ActivityRefreshRunnable(this.adapter.activity));
        }
        this.adapter.activity.formItems.get(this.position).set(12, this.adapter.activity.selectedSpinnerValue);
    }
}
