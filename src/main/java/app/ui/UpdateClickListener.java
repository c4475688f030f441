/*
 * Handles the update dialog's button by opening the store page for the package named in
 * AppConfig.appPackageName, then closing the prompt's activity.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.model.AppConfig;

public class UpdateClickListener implements DialogInterface.OnClickListener {
    public final UpdatePrompt owner;

    public UpdateClickListener(UpdatePrompt owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The target package is read from configuration rather than from this app, so the link can
        // point to a different listing. While the value is unset, the link carries the "null"
        // text.
        Intent browser = new Intent(Intent.ACTION_VIEW);
        browser.setData(Uri.parse(new StringBuilder("market://details?id=")
                .append(AppConfig.appPackageName).toString()));
        // Without a store app the web store page opens instead.
        try {
            owner.activity.startActivity(browser);
        } catch (ActivityNotFoundException e) {
            owner.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=")
                            .append(AppConfig.appPackageName).toString())));
        }
        // Runs after either launch attempt, so the owner activity closes even when the web
        // fallback was used.
        owner.activity.finish();
    }
}
