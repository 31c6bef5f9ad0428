/*
 * An activity with no code of its own; it adds nothing to Activity.
 */
package brameza.commerce.views;

import android.app.Activity;

public class WebLoginActivity extends Activity {
}
