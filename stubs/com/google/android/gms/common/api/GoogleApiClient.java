package com.google.android.gms.common.api;

import java.util.Set;

/**
 * Stand-in for Google Play services' API client, which no registry here serves: it is built with
 * the names of the APIs it uses, and connecting signs in at once on this device.
 */
public class GoogleApiClient {

    private final Set<String> apis;
    private boolean connected = false;

    public GoogleApiClient(Set<String> apis) {
        this.apis = apis;
    }

    public boolean hasApi(String api) {
        return apis.contains(api);
    }

    /**
     * This connects at once, unlike Play services, whose connect is asynchronous.
     */
    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
