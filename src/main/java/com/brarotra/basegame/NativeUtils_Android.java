package com.brarotra.basegame;

import android.app.Activity;

/**
 * The native bridge's hold on the running activity, for the native game to reach it.
 */
public class NativeUtils_Android {

    /**
     * This is null until configure runs. A later call replaces the activity held.
     */
    static Activity _activity;

    public static void configure(Activity activity) {
        _activity = activity;
    }
}
