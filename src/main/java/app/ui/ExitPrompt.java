/*
 * A Runnable, so it can be posted to run on the UI thread. The alert it shows has the Exit button,
 * handled by ExitClickListener, as its only button.
 */
package app.ui;

import android.app.AlertDialog;

import com.pelberel.downloder.SplahsActivity;

/**
 * Tells that there is no connection; its button leaves the app.
 */
public class ExitPrompt implements Runnable {
    public final SplahsActivity activity;

    public ExitPrompt(SplahsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(activity)
                .setTitle("No internet connection")
                .setMessage("Connect to the internet, then open the app again.")
                .setCancelable(false)
                .setPositiveButton("Exit", new ExitClickListener(this))
                .show();
    }
}
