/*
 * One listener type serves both networks: the Google AdListener's onAdClosed and Facebook's
 * onInterstitialDismissed each start the stored intent from the stored activity. AdIntentLauncher
 * gives a new instance to whichever ad it shows.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;

/**
 * Starts the intent once the interstitial of either network closes.
 */
public class InterstitialCloseListener extends AdListener implements InterstitialAdListener {
    public final Activity activity;
    public final Intent intent;

    public InterstitialCloseListener(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAdClosed() {
        activity.startActivity(intent);
    }

    @Override
    public void onInterstitialDismissed() {
        activity.startActivity(intent);
    }
}
