// Stand-in for Google's ad SDK, which is not served here: an interstitial. A load with an ad unit
// id is ready at once; show(activity) puts up a plain full-screen card, and closing it calls onAdClosed.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAd {
    private String adUnitId;
    private boolean loaded;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = adUnitId != null && !adUnitId.isEmpty() && !adUnitId.equals("null");
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        loaded = false;
        show(activity, "Google ad", () -> adListener.onAdClosed());
    }

    /** The card that both interstitial stand-ins show; a tap or Back closes it. */
    public static void show(Activity activity, String word, Runnable onClosed) {
        TextView card = new TextView(activity);
        card.setText(word);
        card.setGravity(Gravity.CENTER);
        card.setBackgroundColor(Color.rgb(255, 213, 79));
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(card);
        card.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
    }
}
