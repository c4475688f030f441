/*
 * Holds one interstitial per ad network in static fields, so an ad that launch loads from the home
 * activity can be shown later from any activity. Until launch has loaded an ad, each start method
 * falls through to a plain startActivity. Callers pick the start method by AppConfig.adProvider,
 * the same value that launch checks.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;

import app.model.AppConfig;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pelberel.downloder.MainActivity;

/**
 * Loads the configured network's interstitial, and shows it before an intent starts. The intent
 * starts when the ad closes, or at once when none has loaded.
 */
public class AdIntentLauncher {
    public static InterstitialAd interstitialAd;
    public static com.facebook.ads.InterstitialAd fbInterstitialAd;

    public static void launch(MainActivity activity) {
        // Only "ad" and "fb" load anything; for any other provider both start methods open the
        // intent at once, unless an earlier call already loaded an ad.
        if (AppConfig.adProvider.equals("ad")) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(AppConfig.admobInterstitialId);
            interstitialAd.loadAd(new AdRequest.Builder().build());
        } else if (AppConfig.adProvider.equals("fb")) {
            fbInterstitialAd = new com.facebook.ads.InterstitialAd(activity, AppConfig.fanInterstitialId);
            fbInterstitialAd.loadAd();
        }
    }

    public static void startWithAd(Activity activity, Intent intent) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            // The listener is set on each call, so the intent started on close is the one passed
            // here and not an earlier one.
            interstitialAd.setAdListener(new InterstitialCloseListener(activity, intent));
            interstitialAd.show(activity);
        } else {
            activity.startActivity(intent);
        }
    }

    public static void startWithFacebook(Activity activity, Intent intent) {
        if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.setAdListener(new InterstitialCloseListener(activity, intent));
            fbInterstitialAd.show(activity);
        } else {
            activity.startActivity(intent);
        }
    }
}
