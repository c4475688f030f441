/*
 * Drives the player screen from a home result. It checks streaming, the play and pause icon,
 * seeking by buttons and by the seek bar, saving a track, the privacy dialog, and Back and
 * destroy. Work posted to the main looper, and finished by background tasks, is run by hand before
 * each check: idle(), idleFor() or Host.waitForTasks(). The shared helpers player(), playing(),
 * click() and icon() are also used by LibraryTest.
 */
package com.pelberel.downloder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.pelberel.downloader.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class PlayerTest extends Host {

    /** Waits until the player plays, as the stream's fetch and preparation take their time. */
    static PlayerActivity playing(PlayerActivity player) throws InterruptedException {
        // At most 100 rounds of 50 ms, so about five seconds. The player is returned even if it
        // never starts, so callers assert isPlaying() themselves.
        for (int i = 0; i < 100 && !player.mediaPlayer.isPlaying(); i++) {
            Thread.sleep(50);
            // Runs what the background fetch and preparation posted to the main thread, such as
            // the start of playback.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return player;
    }

    /** The player, opened by a tap on the first home result after its interstitial. */
    static PlayerActivity player() throws Exception {
        MainActivity home = HomeTest.home();
        HomeTest.row(home.recyclerView, 0).performClick();
        // Closing the interstitial card is what lets the player screen open.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return playing(Host.<PlayerActivity>next());
    }

    /** A tap, and what it posts, as a seek of the player's. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int icon(PlayerActivity player) {
        // The resource the play button's drawable was made from, so a test can tell the play icon
        // from the pause icon.
        return shadowOf(((ImageView) player.findViewById(R.id.play_btn)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void resultStreamsAndPlays() throws Exception {
        PlayerActivity player = player();
        assertTrue(player.mediaPlayer.isPlaying());
        // The progressive stream's answer gives the address of the track's audio.mp3, and that
        // address becomes the data source.
        assertTrue(player.streamUrl.endsWith("/tracks/1/audio.mp3"));
        assertEquals(DataSource.toDataSource(player.streamUrl), shadowOf(player.mediaPlayer).getDataSource());
        assertEquals(View.GONE, player.progressBar.getVisibility());
        assertEquals(R.drawable.pause_hover, icon(player));
        assertEquals("Lofi Rain Study", player.songtitle.getText().toString());
        assertEquals("quiet room", player.songperformance.getText().toString());
    }

    @Test
    public void linkThatIsNotProgressiveOrMissingStartsNothing() throws Exception {
        // Only an hls link is given, not a progressive one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("songlink", "http://localhost:8123/tracks/1/stream/hls").putExtra("source", "online");
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // Gives the background fetch time to end before its posted work is run.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(player.streamUrl);
        assertFalse(player.mediaPlayer.isPlaying());
        // Opened with no extras at all, it starts nothing either.
        assertNull(Robolectric.buildActivity(PlayerActivity.class).setup().get().streamUrl);
    }

    @Test
    public void playPauseRewindForwardAndSeek() throws Exception {
        PlayerActivity player = player();
        click(player.playBtn);
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play_hover, icon(player));
        // From 0, fast-forward moves ahead 5000 ms.
        click(player.ffBtn);
        assertEquals(5000, player.mediaPlayer.getCurrentPosition());
        // Two rewinds from 5000: the first reaches 0 and the second stays at 0 rather than going
        // negative.
        click(player.rwBtn);
        click(player.rwBtn);
        assertEquals(0, player.mediaPlayer.getCurrentPosition());
        player.mediaPlayer.seekTo(213000);
        shadowOf(Looper.getMainLooper()).idle();
        // 213000 + 5000 would be 218000, but the track is 215000 ms long (3:35), so the seek stops
        // at the end.
        click(player.ffBtn);
        assertEquals(215000, player.mediaPlayer.getCurrentPosition());
        // Progress 50 maps to half the track: 215000 × 50 / 100 = 107500 ms.
        player.seekBar.setProgress(50);
        player.onStopTrackingTouch(player.seekBar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(107500, player.mediaPlayer.getCurrentPosition());
        // Lets the periodic update refresh the labels: 107500 ms is 107 whole seconds, shown as
        // 1:47, and 215000 ms is shown as 3:35.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("1:47", player.progressTimeView.getText().toString());
        assertEquals("3:35", player.totalTimeView.getText().toString());
        assertEquals(50, player.seekBar.getProgress());
        click(player.playBtn);
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause_hover, icon(player));
        // 500 ms before the end; a second of playback runs past it, and the icon goes back to
        // play.
        player.mediaPlayer.seekTo(214500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.drawable.play_hover, icon(player));
    }

    @Test
    public void downloadSavesTheTrack() throws Exception {
        PlayerActivity player = player();
        player.download.performClick();
        // The progress dialog stays up while the download runs in the background.
        assertTrue(player.progressDialog.isShowing());
        Host.waitForTasks();
        assertFalse(player.progressDialog.isShowing());
        assertEquals("Download music succsesfully", ShadowToast.getTextOfLatestToast());
        Path saved = Path.of("sdcard/Download/Lofi Rain Study.mp3");
        assertEquals(Files.size(Path.of(System.getProperty("stub.dir"), "track.mp3")), Files.size(saved));
    }

    @Test
    public void downloadRefusesAnErrorAnswerAndATitleThatLeavesTheFolder() throws Exception {
        PlayerActivity player = player();
        // Storage is denied here, so the failed download should ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String stream = player.streamUrl;
        player.streamUrl = stream.replace("/tracks/1/", "/tracks/99/");
        player.download.performClick();
        Host.waitForTasks();
        assertFalse(new File("sdcard/Download/Lofi Rain Study.mp3").exists());
        // Without storage allowed, the failure asks for it.
        assertEquals("Please allow app to access the storage file", ShadowToast.getTextOfLatestToast());
        player.streamUrl = stream;
        // Joined to the download folder, this title would point at sdcard/escape.mp3. The test
        // checks that no file appears there and that no success message is shown.
        player.songTitle = "../escape";
        player.download.performClick();
        Host.waitForTasks();
        assertFalse(new File("sdcard/escape.mp3").exists());
        assertFalse("Download music succsesfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void privacyPolicyShowsAndCloses() throws Exception {
        PlayerActivity player = player();
        // This button opens the privacy policy dialog.
        player.sdMp3Button.performClick();
        AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        policy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(policy.isShowing());
    }

    @Test
    public void backStopsPlaybackAndDestroyReleasesThePlayer() throws Exception {
        PlayerActivity player = player();
        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(player.mediaPlayer.isPlaying());
        // The END state is the one a MediaPlayer enters once release() is called.
        player.onDestroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.mediaPlayer).getState());
    }
}
