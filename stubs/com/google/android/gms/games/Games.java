package com.google.android.gms.games;

/** Stand-in for Google Play games services: only the name of its API. */
public final class Games {
    public static final String API = "games";
}
