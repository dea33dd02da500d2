/*
 * Checks, with the native game shadowed, that a rewarded video zone reports ready once the main
 * looper is idled, and that showing then pays one currency reward. Shown before that, nothing is
 * paid and the zone still reports loading.
 */
package com.brarotra.basegame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class AdColonyTest {

    @Test
    public void loadedZoneIsReadyAndAVideoRewardsTheGame() throws Exception {
        UtilActivity activity = LaunchTest.startApp().get();
        ShadowUtilActivity game = Shadow.extract(activity);

        activity.loadRewardedInterstitialAd("app", "zone");
        // Runs the posted zone load; the second test skips this step and so sees the zone still
        // loading.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ready", game.zoneState);

        activity.showRewardedInterstitialAd();
        assertEquals(1, game.currencyRewards);
    }

    @Test
    public void showingBeforeTheZoneLoadsGivesNoRewardAndTheZoneIsLoading() throws Exception {
        UtilActivity activity = LaunchTest.startApp().get();
        ShadowUtilActivity game = Shadow.extract(activity);

        activity.loadRewardedInterstitialAd("app", "zone");
        activity.showRewardedInterstitialAd();

        assertEquals(0, game.currencyRewards);
        assertEquals("loading", game.zoneState);
    }
}
