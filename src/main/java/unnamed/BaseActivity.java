package unnamed;

import android.app.Activity;

/**
 * Base of the app's screens (also named BaseAppActivity where the code first used it). The
 * screens use only the platform activity's own API.
 */
public class BaseActivity extends Activity {
}
