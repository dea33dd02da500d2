package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AdColony ad service, which no registry here serves: each configured zone loads
 * on the main looper, then is "active" until a video plays from it, which starts a new load.
 */
public final class AdColony {

    private static final Map<String, String> zoneStatus = new HashMap<String, String>();
    private static final List<AdColonyAdAvailabilityListener> availabilityListeners = new ArrayList<AdColonyAdAvailabilityListener>();
    static final List<AdColonyV4VCListener> v4vcListeners = new ArrayList<AdColonyV4VCListener>();

    /**
     * This stub ignores the activity, client options and app ID, which the real AdColony SDK uses
     * to set itself up; here each zone just starts its load.
     */
    public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
        for (String zoneId : zoneIds) {
            loadZone(zoneId);
        }
    }

    static void loadZone(final String zoneId) {
        zoneStatus.put(zoneId, "loading");
        notifyAvailability(false, zoneId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                zoneStatus.put(zoneId, "active");
                notifyAvailability(true, zoneId);
            }
        });
    }

    private static void notifyAvailability(boolean available, String zoneId) {
        for (AdColonyAdAvailabilityListener listener : new ArrayList<AdColonyAdAvailabilityListener>(availabilityListeners)) {
            listener.onAdColonyAdAvailabilityChange(available, zoneId);
        }
    }

    public static String statusForZone(String zoneId) {
        String status = zoneStatus.get(zoneId);
        return status == null ? "off" : status;
    }

    public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
        availabilityListeners.add(listener);
    }

    public static void addV4VCListener(AdColonyV4VCListener listener) {
        v4vcListeners.add(listener);
    }

    public static void resume(Activity activity) {
    }

    public static void pause() {
    }
}
