/*
 * Checks that the launcher activity keeps the screen on and hands itself to the native bridge.
 * startApp is the shared entry point that the other tests use to get a running UtilActivity.
 */
package com.brarotra.basegame;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Starts the app as the launcher does: the package manager's launch intent, created to resumed. */
    @SuppressWarnings("unchecked")
    static ActivityController<UtilActivity> startApp() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class comes from the manifest through the package manager, so a change to
        // the launcher entry reaches every test; the cast requires it to be UtilActivity.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() runs create, start, postCreate and resume, and makes the activity visible.
        return (ActivityController<UtilActivity>) Robolectric.buildActivity(launcher, launch).setup();
    }

    @Test
    public void launcherStartsUtilActivityAwakeAndHandsItToTheNativeBridge() throws Exception {
        UtilActivity activity = startApp().get();

        // A non-zero masked value means FLAG_KEEP_SCREEN_ON is set in the window flags.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertSame(activity, NativeUtils_Android._activity);
    }
}
