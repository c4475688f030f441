/*
 * Runs once the prepareAsync started by StreamFetchThread.prepare has finished. It hides the
 * loading bar, starts playback, shows the pause icon, then starts the progress updates.
 */
package app.ui;

import android.media.MediaPlayer;
import android.view.View;

import com.pelberel.downloader.R;
import com.pelberel.downloder.PlayerActivity;

public class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final PlayerActivity activity;

    public PlayerPreparedListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.progressBar.setVisibility(View.GONE);
        mediaPlayer.start();
        PlayerActivity.getPlayButton(activity).setImageResource(R.drawable.pause_hover);
        // The updates begin only after start, so their first reads come from a prepared, playing
        // player.
        activity.scheduleProgressUpdate();
    }
}
