/*
 * Forwards a tap on its view to PlayerActivity.showPolicyDialog for the activity it was built
 * with; it does nothing else.
 */
package app.ui;

import android.view.View;

import com.pelberel.downloder.PlayerActivity;

public class SdMp3ClickListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public SdMp3ClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PlayerActivity.showPolicyDialog(activity);
    }
}
