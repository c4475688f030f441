/*
 * Forwards a tap on its view to PlayerActivity.togglePlayback for the activity it was built with,
 * and does nothing else itself.
 */
package app.ui;

import android.view.View;

import com.pelberel.downloder.PlayerActivity;

public class PlayPauseClickListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public PlayPauseClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PlayerActivity.togglePlayback(activity);
    }
}
