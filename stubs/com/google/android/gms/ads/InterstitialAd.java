package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for an AdMob interstitial, since no registry here serves AdMob: a load completes later
 * on the main looper, and showing uses the ad up at once. It counts the ads it showed.
 */
public class InterstitialAd {

    public static int shownCount = 0;

    private final Handler mainHandler;
    private String adUnitId;
    private AdListener adListener = new AdListener() { };
    private boolean loaded = false;

    public InterstitialAd(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        mainHandler.post(new Runnable() {
            public void run() {
                loaded = true;
                adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * onAdClosed fires at once here; AdMob fires it on the user's dismissal.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            shownCount++;
            adListener.onAdClosed();
        }
    }
}
