/*
 * Button handler of an alert tied to the player activity. A press only dismisses that dialog and
 * leaves the activity and playback as they are.
 */
package app.ui;

import android.content.DialogInterface;

import com.pelberel.downloder.PlayerActivity;

public class PrivacyDialogListener implements DialogInterface.OnClickListener {
    public final PlayerActivity activity;

    public PrivacyDialogListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
