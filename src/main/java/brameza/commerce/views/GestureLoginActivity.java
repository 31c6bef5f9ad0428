/*
 * An activity with no code of its own that holds an empty event type for a successful login.
 */
package brameza.commerce.views;

import android.app.Activity;

public class GestureLoginActivity extends Activity {
    public static class LoginSuccessEvent {
    }
}
