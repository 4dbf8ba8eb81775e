// Stand-in for AppCompat's action menu presenter (shrunk name a): it shows the overflow menu of
// an action bar.
package androidx.appcompat.widget;

public class a {
    public boolean overflowShown;

    /**
     * Shows the overflow menu; returns false when it was already showing.
     */
    public boolean l() {
        if (overflowShown) {
            return false;
        }
        overflowShown = true;
        return true;
    }
}
