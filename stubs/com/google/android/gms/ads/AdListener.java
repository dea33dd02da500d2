package com.google.android.gms.ads;

/** Stand-in for AdMob's ad listener, since no registry here serves AdMob: hears nothing by default. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
