/*
 * An activity with no code of its own beyond what Activity provides.
 */
package com.brameza.xuepay.ui.activity;

import android.app.Activity;

public class LockSettingsActivity extends Activity {
}
