package com.google.android.gms.appstate;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play's cloud save, which no registry here serves: the cloud's numbered
 * slots are kept in memory. Like the service, it refuses a client that is missing, not connected
 * or built without the app state API.
 */
public final class AppStateManager {

    public static final String API = "appstate";

    private static final Map<Integer, byte[]> slots = new HashMap<Integer, byte[]>();

    public static void update(GoogleApiClient client, int key, byte[] data) {
        checkClient(client);
        slots.put(key, data.clone());
    }

    /**
     * This gives the bytes at once, whereas Google Play's load returns a pending result.
     */
    public static byte[] load(GoogleApiClient client, int key) {
        checkClient(client);
        byte[] data = slots.get(key);
        return data == null ? null : data.clone();
    }

    private static void checkClient(GoogleApiClient client) {
        if (client == null || !client.isConnected() || !client.hasApi(API)) {
            throw new IllegalStateException("Cloud save needs a connected client with the app state API");
        }
    }
}
