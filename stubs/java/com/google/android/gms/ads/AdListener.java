// Stand-in for Google's ad SDK, which is not served here: the ad listener, with the members
// that the app calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    /** Called after an ad was handed over. */
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
