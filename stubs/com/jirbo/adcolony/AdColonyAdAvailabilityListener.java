package com.jirbo.adcolony;

/** Stand-in for AdColony's zone availability listener, since no registry here serves AdColony. */
public interface AdColonyAdAvailabilityListener {

    void onAdColonyAdAvailabilityChange(boolean available, String zoneId);
}
