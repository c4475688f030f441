// Stand-in for Facebook's audience network SDK, which is not served here: an interstitial. A load
// with a placement id is ready at once; show(activity) puts up a plain full-screen card, and closing it
// calls the listener.
package com.facebook.ads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
    private final String placementId;
    private boolean loaded;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = placementId != null && !placementId.isEmpty() && !placementId.equals("null");
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        loaded = false;
        com.google.android.gms.ads.InterstitialAd.show(activity, "Facebook ad", () -> listener.onInterstitialDismissed());
    }
}
