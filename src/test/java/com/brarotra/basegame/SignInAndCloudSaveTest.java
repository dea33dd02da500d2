/*
 * Checks Google Play sign-in and sign-out through UtilActivity, and the cloud save slots, which
 * need cloud save requested before signing in.
 */
package com.brarotra.basegame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.appstate.AppStateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInAndCloudSaveTest {

    @Test
    public void signInThenSignOut() throws Exception {
        UtilActivity activity = LaunchTest.startApp().get();

        activity.signInGooglePlay();
        assertTrue(activity.getSignedIn());

        activity.signOutGooglePlay();
        assertFalse(activity.getSignedIn());
    }

    @Test
    public void cloudSaveKeepsTheBytesInTheSlot() throws Exception {
        UtilActivity activity = LaunchTest.startApp().get();
        byte[] progress = {1, 2, 3};

        // The request comes before sign-in; this test relies on that order for the client to carry
        // the app state API.
        activity.requestGameAndCloudSave();
        activity.signInGooglePlay();
        activity.inCloudSaveOrUpdate(2, progress);
        activity.inCloudLoad(2);

        // Reads the slot straight from the cloud store with the activity's client, so the check
        // does not rest on what inCloudLoad returns.
        assertArrayEquals(progress, AppStateManager.load(activity.getCustomApiClient(), 2));
    }

    @Test
    public void cloudSaveIsRefusedWithoutRequestingIt() throws Exception {
        final UtilActivity activity = LaunchTest.startApp().get();

        activity.signInGooglePlay();

        // Without the request, the signed-in client lacks the app state API, so the save throws
        // instead of storing anything.
        assertThrows(IllegalStateException.class, () -> activity.inCloudSaveOrUpdate(2, new byte[] {1}));
    }
}
