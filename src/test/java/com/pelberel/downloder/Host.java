package com.pelberel.downloder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The phone's and the host's part for the tests: the stand-in server of stubs/, the wait for the
 * app's background tasks, media for the player, and the activities that the app starts.
 */
public final class Host {

    /** Starts the stand-in server, unless it runs already. */
    public static void startServer() throws Exception {
        Class.forName("StubServer").getMethod("start").invoke(null);
    }

    /** Waits for the background tasks queued so far, as the phone's time would, then runs what they posted. */
    public static void waitForTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(15, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Serves the stand-in config with one text replaced, and has the app read it again as at its start. */
    public static void useConfig(String text, String replacement) throws Exception {
        Path dir = Path.of(System.getProperty("stub.dir"));
        Path config = Files.createTempFile("config", ".json");
        Files.writeString(config, Files.readString(dir.resolve("config.json")).replace(text, replacement));
        System.setProperty("stub.config", config.toString());
        try {
            RuntimeEnvironment.getApplication().onCreate();
            waitForTasks();
        } finally {
            System.clearProperty("stub.config");
        }
    }

    /** Each media source plays for 215 s, as the stand-in's track is said to. */
    public static void giveMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(215000, 0));
    }

    /** Creates, starts and shows the activity that the app asked for last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        waitForTasks();
        return activity;
    }
}
