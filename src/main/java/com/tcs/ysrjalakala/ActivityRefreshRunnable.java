/*
 * Packs a full refresh of the capture activity's photo adapter into a Runnable that listeners post
 * to the list view.
 */
package com.tcs.ysrjalakala;

public final class ActivityRefreshRunnable implements Runnable {
    public final CaptureActivity activity;

    public ActivityRefreshRunnable(CaptureActivity activity) {
        this.activity = activity;
    }

    // Refreshes the activity's adapter.
    @Override
    public final void run() {
        this.activity.photoAdapter.notifyDataSetChanged();
    }
}
