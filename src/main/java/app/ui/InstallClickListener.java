package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.model.AppConfig;

import com.pelberel.downloder.MainActivity;

/**
 * Opens the store page of the app that the popup offers, and closes the popup.
 */
public class InstallClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public InstallClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // If no app on the device handles market: links, startActivity throws
        // ActivityNotFoundException, and the dismiss below is skipped.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder("market://details?id=")
                .append(AppConfig.appPackageName).toString())));
        dialog.dismiss();
    }
}
