/*
 * Moves playback back by the activity's rewind step.
 */
package app.ui;

import android.media.MediaPlayer;
import android.view.View;

import com.pelberel.downloder.PlayerActivity;

public class RewindClickListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public RewindClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MediaPlayer player = PlayerActivity.getMediaPlayer(activity);
        // Clamped at 0, so a 10000 ms rewind from 4000 ms seeks to the start instead of to a
        // negative position.
        player.seekTo(Math.max(0, player.getCurrentPosition() - PlayerActivity.getRewindMillis(activity)));
    }
}
