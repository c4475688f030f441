package app.ui;

import android.app.AlertDialog;

import com.pelberel.downloder.SplahsActivity;

/**
 * Asks the user to get the app named by the config; its button opens the store page.
 */
public class UpdatePrompt implements Runnable {
    public final SplahsActivity activity;

    public UpdatePrompt(SplahsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(activity)
                .setTitle("New version available")
                .setMessage("Please install the new version of this app from the store.")
                .setCancelable(false)
                .setPositiveButton("Update", new UpdateClickListener(this))
                .show();
    }
}
