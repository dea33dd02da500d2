package com.google.android.gms.ads;

/** Stand-in for an AdMob ad request, since no registry here serves AdMob. */
public final class AdRequest {

    public static final class Builder {

        /**
         * The id is ignored here, unlike AdMob, which records test devices.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
