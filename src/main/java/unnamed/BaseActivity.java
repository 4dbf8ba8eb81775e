package unnamed;

import android.app.Activity;

/**
 * Base of the app's screens. The screens use only the platform activity's own API.
 */
public class BaseActivity extends Activity {
}
