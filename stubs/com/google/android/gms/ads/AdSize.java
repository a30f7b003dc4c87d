package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's banner sizes; only the size the game asks for.
 */
public enum AdSize {
    BANNER
}
