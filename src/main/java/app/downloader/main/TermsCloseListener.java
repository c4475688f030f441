package app.downloader.main;

import android.app.Dialog;
import android.view.View;

import com.pelberel.downloder.SplahsActivity;

/**
 * Closes the terms without an answer, so they show again on the next start.
 */
public class TermsCloseListener implements View.OnClickListener {
    public final SplahsActivity activity;
    public final Dialog dialog;

    public TermsCloseListener(SplahsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
