/*
 * A self-repeating task on the activity's handler. Each run reads the player's duration and
 * position, formats both through PlayerUtils, and moves the seek bar. It then posts itself again,
 * so it keeps running until something removes it from that handler.
 */
package app.ui;

import android.media.MediaPlayer;

import app.util.PlayerUtils;

import com.pelberel.downloder.PlayerActivity;

/**
 * Shows the current and total time and the seek bar's percent, then runs again 100 ms later.
 */
public class ProgressUpdater implements Runnable {
    public final PlayerActivity activity;

    public ProgressUpdater(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MediaPlayer player = PlayerActivity.getMediaPlayer(activity);
        PlayerUtils utils = PlayerActivity.getProgressHelper(activity);
        long total = player.getDuration();
        long current = player.getCurrentPosition();
        PlayerActivity.getTotalTimeView(activity).setText(utils.milliSecondsToTimer(total));
        PlayerActivity.getProgressTimeView(activity).setText(utils.milliSecondsToTimer(current));
        // Example: at 107500 of 215000 ms the bar is set to 50 and the labels read "1:47" and
        // "3:35".
        PlayerActivity.getSeekBar(activity).setProgress(utils.getProgressPercentage(current, total));
        // Posting this same instance keeps a single chain going; each run schedules exactly one
        // next run.
        PlayerActivity.getHandler(activity).postDelayed(this, 100);
    }
}
