package com.jirbo.adcolony;

/** Stand-in for AdColony's ad listener, since no registry here serves AdColony. */
public interface AdColonyAdListener {

    void onAdColonyAdAttemptFinished(AdColonyAd ad);

    void onAdColonyAdStarted(AdColonyAd ad);
}
