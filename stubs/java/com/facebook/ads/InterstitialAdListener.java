// Stand-in for Facebook's audience network SDK, which is not served here: the interstitial's
// listener, with the member that the app calls.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onInterstitialDismissed();
}
