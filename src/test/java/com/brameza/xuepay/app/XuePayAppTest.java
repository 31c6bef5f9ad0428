/*
 * Checks what starting the app sets up: Fresco, the Dagger activity injector and the default
 * refresh header. It also checks how the app tracks live activities, which finishRecent closes
 * newest first.
 */
package com.brameza.xuepay.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import dagger.android.DispatchingAndroidInjector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XuePayAppTest {
    private final XuePayApp app = (XuePayApp) RuntimeEnvironment.getApplication();

    @Test
    public void startInitialisesFrescoAndInjectsActivities() {
        assertTrue(Fresco.hasBeenInitialized());
        assertTrue(app.activityInjector() instanceof DispatchingAndroidInjector);
    }

    @Test
    public void finishRecentFinishesTheNewestLiveActivities() {
        Activity oldest = Robolectric.buildActivity(Activity.class).create().get();
        Activity middle = Robolectric.buildActivity(Activity.class).create().get();
        // Created and then destroyed, so it must not count as a live activity.
        Robolectric.buildActivity(Activity.class).create().destroy();

        // With the destroyed activity skipped, finishing one closes middle, the newest live
        // activity.
        app.finishRecent(1);
        assertTrue(middle.isFinishing());
        assertFalse(oldest.isFinishing());

        // Asking for more activities than remain finishes all that are left, without an error.
        app.finishRecent(5);
        assertTrue(oldest.isFinishing());
    }

    @Test
    public void newRefreshLayoutGetsTheDefaultHeader() {
        // The header is child 0 of a freshly built layout, so the app's default must already be
        // set.
        assertTrue(new SmartRefreshLayout(app).getChildAt(0) instanceof ClassicsHeader);
    }
}
