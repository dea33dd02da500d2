package com.jirbo.adcolony;

/** Stand-in for an AdColony reward, since no registry here serves AdColony. */
public class AdColonyV4VCReward {

    private final boolean success;

    public AdColonyV4VCReward(boolean success) {
        this.success = success;
    }

    public boolean success() {
        return success;
    }
}
