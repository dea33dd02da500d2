package com.jirbo.adcolony;

/** Stand-in for AdColony's reward listener, since no registry here serves AdColony. */
public interface AdColonyV4VCListener {

    void onAdColonyV4VCReward(AdColonyV4VCReward reward);
}
