/*
 * Stand-in for the ad SDK's banner size (the SDK is not served here): the one size the app asks
 * for, a smart banner, with no dimensions of its own.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
