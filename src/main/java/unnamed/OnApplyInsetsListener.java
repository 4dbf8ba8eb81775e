/*
 * Callback that receives a view's window insets and returns the insets to apply.
 */
package unnamed;

import android.view.View;

public interface OnApplyInsetsListener {
    WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets);
}
