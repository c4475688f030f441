package app.downloader.main;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.pelberel.downloder.SplahsActivity;

/**
 * Stores the answer, so the terms don't show on the next start, and closes them.
 */
public class TermsAcceptListener implements View.OnClickListener {
    public final SplahsActivity activity;
    public final Dialog dialog;

    public TermsAcceptListener(SplahsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putBoolean("firstTime", false).apply();
        dialog.dismiss();
    }
}
