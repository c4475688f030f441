/*
 * Opens this app's own store listing when tapped. It tries the market: scheme first and falls back
 * to the web store page when no installed app handles that link.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelberel.downloder.SplahsActivity;

public class RateAppClickListener implements View.OnClickListener {
        public final SplahsActivity activity;

        public RateAppClickListener(SplahsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The package name comes from the running activity, so the link points at the
            // installed app's own listing.
            Uri uri = Uri.parse(new StringBuilder("market://details?id=")
                    .append(activity.getPackageName()).toString());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                activity.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=")
                                .append(activity.getPackageName()).toString())));
            }
        }
    }
