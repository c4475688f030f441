/*
 * Ends the terms dialog and then the splash activity that showed it.
 */
package app.downloader.main;

import android.app.Dialog;
import android.view.View;

import com.pelberel.downloder.SplahsActivity;

/**
 * Closes the terms and leaves the app.
 */
public class TermsDeclineListener implements View.OnClickListener {
    public final SplahsActivity activity;
    public final Dialog dialog;

    public TermsDeclineListener(SplahsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before finish so its window is not left attached to an activity
        // that is finishing.
        dialog.dismiss();
        activity.finish();
    }
}
