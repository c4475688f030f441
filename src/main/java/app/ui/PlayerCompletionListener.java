/*
 * When the media player reaches the end of a track, sets the play button's icon back to the play
 * image.
 */
package app.ui;

import android.media.MediaPlayer;

import com.pelberel.downloader.R;
import com.pelberel.downloder.PlayerActivity;

public class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PlayerActivity activity;

    public PlayerCompletionListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        PlayerActivity.getPlayButton(activity).setImageResource(R.drawable.play_hover);
    }
}
