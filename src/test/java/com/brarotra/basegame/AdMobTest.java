/*
 * Checks AdMob banners and interstitials through UtilActivity. Banners are built by initAdmob,
 * start invisible and slide in or out from their screen edge by one banner height. The
 * interstitial tests check that a show request made before the ad loads waits for the load, and
 * that cancelling the request first stops it. slideY reads a frame's animation at its start and
 * end to check the slide.
 */
package com.brarotra.basegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdMobTest {

    /** The vertical offset of a banner's frame at the start and at the end of its slide. */
    private static float[] slideY(View frame) {
        Animation animation = frame.getAnimation();
        // Initializing with a start time of zero lets getTransformation be sampled at fixed times:
        // i = 0 gives the start and i = 1 the full duration, which is the end.
        animation.initialize(0, 0, 0, 0);
        animation.setStartTime(0);
        float[] ys = new float[2];
        for (int i = 0; i < 2; i++) {
            Transformation transformation = new Transformation();
            animation.getTransformation(i * animation.getDuration(), transformation);
            float[] values = new float[9];
            transformation.getMatrix().getValues(values);
            // MTRANS_Y is the vertical translation; for example, -50 at the start for the top
            // frame means it begins one banner height above its place.
            ys[i] = values[Matrix.MTRANS_Y];
        }
        return ys;
    }

    @Test
    public void bannersStartHiddenAndSlideInAndOut() throws Exception {
        UtilActivity activity = LaunchTest.startApp().get();
        // Before initAdmob there are no banners, and the show calls do nothing.
        activity.showTopAd();
        activity.showBottomAd();
        activity.initAdmob("banner-unit", "interstitial-unit");
        // Runs what initAdmob posted to the main looper; the banner views are read only after
        // this.
        shadowOf(Looper.getMainLooper()).idle();
        View top = activity._adViewLayoutTop;
        View bottom = activity._adViewLayoutBottom;
        View topBanner = ((ViewGroup) top).getChildAt(0);
        View bottomBanner = ((ViewGroup) bottom).getChildAt(0);
        assertTrue(topBanner instanceof AdView);
        assertEquals(View.INVISIBLE, topBanner.getVisibility());
        assertEquals(View.INVISIBLE, bottomBanner.getVisibility());
        // 50 is the banner's 50 dp height. It equals 50 pixels only at density 1, which
        // Robolectric's default mdpi display has.
        assertEquals(50, topBanner.getHeight());

        activity.showTopAd();
        activity.showBottomAd();
        assertEquals(View.VISIBLE, topBanner.getVisibility());
        assertEquals(View.VISIBLE, bottomBanner.getVisibility());
        // The top frame slides down from -50 to 0 and the bottom frame up from 50 to 0.
        assertArrayEquals(new float[] {-50, 0}, slideY(top));
        assertArrayEquals(new float[] {50, 0}, slideY(bottom));

        activity.hideTopAd();
        activity.hideBottomAd();
        // Hiding reverses each slide, ending one banner height past its edge.
        assertArrayEquals(new float[] {0, -50}, slideY(top));
        assertArrayEquals(new float[] {0, 50}, slideY(bottom));
        // Sleeps in real time because the hide finishes from a timer thread, which idling the main
        // looper alone would not drive.
        Thread.sleep(600);
        // After the slide the banners are hidden on the UI thread, not on the timer's thread.
        assertEquals(View.VISIBLE, topBanner.getVisibility());
        assertEquals(View.VISIBLE, bottomBanner.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, topBanner.getVisibility());
        assertEquals(View.INVISIBLE, bottomBanner.getVisibility());
    }

    /**
     * Compares offsets within 0.01 pixels, since they come from float matrix values.
     */
    private static void assertArrayEquals(float[] expected, float[] actual) {
        org.junit.Assert.assertArrayEquals(expected, actual, 0.01f);
    }

    @Test
    public void windowFocusChangeHidesBothBanners() throws Exception {
        UtilActivity activity = LaunchTest.startApp().get();
        activity.initAdmob("banner-unit", "interstitial-unit");
        shadowOf(Looper.getMainLooper()).idle();
        activity.showTopAd();
        activity.showBottomAd();

        // Losing focus starts both hide slides; index 1 checks where each one ends.
        activity.onWindowFocusChanged(false);

        assertEquals(-50, slideY(activity._adViewLayoutTop)[1], 0.01f);
        assertEquals(50, slideY(activity._adViewLayoutBottom)[1], 0.01f);
    }

    @Test
    public void interstitialRequestedBeforeItLoadsShowsOnceLoaded() throws Exception {
        UtilActivity activity = LaunchTest.startApp().get();
        activity.initAdmob("banner-unit", "interstitial-unit");
        // shownCount is static and shared across tests, so each test compares against the count
        // read at its start, not against zero.
        int shown = InterstitialAd.shownCount;

        activity.showInterstitialAd();
        // The load is still posted, so the request cannot show yet; idling delivers onAdLoaded,
        // after which the count rises by one.
        assertEquals(shown, InterstitialAd.shownCount);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(shown + 1, InterstitialAd.shownCount);
    }

    @Test
    public void cancelledInterstitialRequestShowsNothing() throws Exception {
        UtilActivity activity = LaunchTest.startApp().get();
        activity.initAdmob("banner-unit", "interstitial-unit");
        int shown = InterstitialAd.shownCount;

        activity.showInterstitialAd();
        // Cancelling between the request and the load means that the load delivered by idling
        // shows nothing.
        activity.cancelShowingInterstitialAfterThat();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(shown, InterstitialAd.shownCount);
    }
}
