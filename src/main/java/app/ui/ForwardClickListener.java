/*
 * Skips the playing track ahead by the activity's forward step.
 */
package app.ui;

import android.media.MediaPlayer;
import android.view.View;

import com.pelberel.downloder.PlayerActivity;

public class ForwardClickListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public ForwardClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MediaPlayer player = PlayerActivity.getMediaPlayer(activity);
        // Clamped to the duration: at 210000 of 215000 ms with a 10000 ms step, it seeks to 215000
        // rather than past the end.
        player.seekTo(Math.min(player.getDuration(), player.getCurrentPosition() + PlayerActivity.getForwardMillis(activity)));
    }
}
