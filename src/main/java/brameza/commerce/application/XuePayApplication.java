/*
 * An application class with no members of its own, so it behaves exactly as Application does.
 */
package brameza.commerce.application;

import android.app.Application;

public class XuePayApplication extends Application {
}
