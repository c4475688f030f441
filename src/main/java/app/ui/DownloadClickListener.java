/*
 * Builds a horizontal progress dialog headed with the song title, stores it on the activity
 * through setProgressDialog, and runs DownloadTask on activity.streamUrl.
 */
package app.ui;

import android.app.ProgressDialog;
import android.view.View;

import com.pelberel.downloder.PlayerActivity;

/**
 * Saves the stream that StreamFetchThread found, showing the download's progress in a dialog.
 */
public class DownloadClickListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public DownloadClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ProgressDialog dialog = PlayerActivity.setProgressDialog(activity, new ProgressDialog(activity));
        dialog.setMessage("Downloading " + activity.songTitle);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setIndeterminate(true);
        // streamUrl is filled by StreamFetchThread once the stream address has arrived.
        activity.new DownloadTask(activity).execute(activity.streamUrl);
    }
}
