/*
 * Builds a Google Play API client from the requested-client bit flags, connects it and reports the
 * result through the two abstract callbacks that subclasses supply. The client stays in a field,
 * so isSignedIn, getApiClient and signOut all act on the most recent one. Before the first sign-in
 * that field is null.
 */
package com.brarotra.basegame;

import android.app.Activity;

import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.util.HashSet;
import java.util.Set;

/**
 * Signs in to Google Play with a client for the requested services and reports the outcome to
 * onSignInSucceeded or onSignInFailed.
 */
public abstract class BaseGameActivity extends Activity {

    /**
     * Bit flags that setRequestedClients combines with OR; for example CLIENT_GAMES |
     * CLIENT_APPSTATE is 0x05, and beginUserInitiatedSignIn then adds both APIs.
     */
    public static final int CLIENT_GAMES = 0x01;
    public static final int CLIENT_APPSTATE = 0x04;

    private int mRequestedClients = CLIENT_GAMES;
    private GoogleApiClient mGoogleApiClient = null;

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();

    /** Takes effect at the next sign-in, when the client is built. */
    protected void setRequestedClients(int requestedClients) {
        mRequestedClients = requestedClients;
    }

    public void beginUserInitiatedSignIn() {
        Set<String> apis = new HashSet<String>();
        if ((mRequestedClients & CLIENT_GAMES) != 0) {
            apis.add(Games.API);
        }
        if ((mRequestedClients & CLIENT_APPSTATE) != 0) {
            apis.add(AppStateManager.API);
        }
        // Each call builds a fresh client from the flags as they are now and drops the previous
        // one from the field.
        mGoogleApiClient = new GoogleApiClient(apis);
        mGoogleApiClient.connect();
        // One of the two callbacks runs per call, chosen by the connection state right after
        // connect.
        if (mGoogleApiClient.isConnected()) {
            onSignInSucceeded();
        } else {
            onSignInFailed();
        }
    }

    public boolean isSignedIn() {
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    public GoogleApiClient getApiClient() {
        return mGoogleApiClient;
    }

    /**
     * Keeps the client, so getApiClient still returns it, but isSignedIn turns false. Before any
     * sign-in this does nothing.
     */
    public void signOut() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }
}
