package com.jirbo.adcolony;

/** Stand-in for an AdColony ad, since no registry here serves AdColony: whether it was shown. */
public class AdColonyAd {

    boolean shown = false;

    public boolean shown() {
        return shown;
    }
}
