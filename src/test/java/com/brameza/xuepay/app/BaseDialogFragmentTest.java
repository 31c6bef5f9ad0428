/*
 * Checks that a dialog's theme colour comes from the shared school profile's title colour. It
 * falls back to the app theme colour when there is no profile or the colour can't be parsed. Each
 * test sets the singleton profile, and the after-hook clears it so no colour carries over into
 * later tests.
 */
package com.brameza.xuepay.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brameza.commerce.R;
import brameza.commerce.manager.AppProfileManager;
import brameza.commerce.model.SchoolProfileModel;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogFragmentTest {
    /**
     * A minimal subclass used as the dialog under test.
     */
    public static class PayDialog extends BaseDialogFragment {
    }

    private static PayDialog show() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        PayDialog dialog = new PayDialog();
        dialog.show(activity.getSupportFragmentManager(), "pay");
        // Commits the show transaction at once, so the dialog exists and is showing before the
        // assertion.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }

    private static void profileColour(String colour) {
        SchoolProfileModel.ViewConfig viewConfig = new SchoolProfileModel.ViewConfig();
        viewConfig.setTitle_backgroundcolor(colour);
        SchoolProfileModel profile = new SchoolProfileModel();
        profile.setViewconfig(viewConfig);
        AppProfileManager.getInstance().schoolProfile = profile;
    }

    @After
    public void forgetProfile() {
        // Without this the singleton would keep a profile for every later test in the same run.
        AppProfileManager.getInstance().schoolProfile = null;
    }

    @Test
    public void takesTheSchoolTitleColour() {
        profileColour("#00FF00");
        // #00FF00 parses to Color.GREEN.
        assertEquals(Color.GREEN, show().getThemeColor());
    }

    @Test
    public void fallsBackToTheAppThemeColour() {
        // The expected fallback is read from the app's resources rather than hard-coded.
        int theme = ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.app_theme_color);
        assertEquals(theme, show().getThemeColor());
        // An unparseable colour must give the same fallback as having no profile.
        profileColour("not a colour");
        assertEquals(theme, show().getThemeColor());
    }
}
