// Stand-in for AppCompat's ActionMenuPresenter: it shows the overflow menu of an action bar.
package androidx.appcompat.widget;

public class ActionMenuPresenter {
    public boolean overflowShown;

    /**
     * Shows the overflow menu; returns false when it was already showing.
     */
    public boolean showOverflowMenu() {
        // This only flips a flag and shows nothing, unlike AppCompat, which also returns false
        // when there are no overflow items.
        if (overflowShown) {
            return false;
        }
        overflowShown = true;
        return true;
    }
}
