package com.jirbo.adcolony;

/**
 * Stand-in for an AdColony rewarded video, since no registry here serves AdColony: on an active
 * zone it plays at once and rewards the viewer; on any other zone the attempt shows nothing.
 */
public class AdColonyV4VCAd extends AdColonyAd {

    private final String zoneId;
    private AdColonyAdListener listener;

    public AdColonyV4VCAd(String zoneId) {
        this.zoneId = zoneId;
    }

    public AdColonyV4VCAd withListener(AdColonyAdListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * This plays and rewards at once; AdColony rewards only after the video finishes.
     */
    public void show() {
        if ("active".equals(AdColony.statusForZone(zoneId))) {
            if (listener != null) {
                listener.onAdColonyAdStarted(this);
            }
            shown = true;
            for (AdColonyV4VCListener v4vcListener : AdColony.v4vcListeners) {
                v4vcListener.onAdColonyV4VCReward(new AdColonyV4VCReward(true));
            }
        }
        if (listener != null) {
            listener.onAdColonyAdAttemptFinished(this);
        }
        if (shown) {
            AdColony.loadZone(zoneId);
        }
    }
}
