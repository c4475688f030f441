package com.pelberel.downloder;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The phone's and the host's part, which each test class takes on: the stand-in server of
 * stubs/, the wait for the app's background tasks, media for the player, and the activities that
 * the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {

    /** Starts the stand-in server, unless it runs already. */
    @BeforeClass
    public static void startServer() throws Exception {
        Class.forName("StubServer").getMethod("start").invoke(null);
    }

    /**
     * Each test starts as the app does, once the config is read, with storage allowed and no
     * downloads yet.
     */
    @Before
    public void phone() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        waitForTasks();
        giveMedia();
        File[] downloads = new File("sdcard/Download").listFiles();
        for (File track : downloads == null ? new File[0] : downloads) {
            track.delete();
        }
    }

    /**
     * Waits for the background tasks queued so far, as the phone's time would (MyApps gives the
     * config's fetch 4 s, which Robolectric's SystemClock.sleep doesn't pass), then runs what
     * they posted.
     */
    public static void waitForTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(15, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Serves the stand-in config with one text replaced; the app reads it again as at its start. */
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

    /** The launcher that the manifest names, as its icon opens it. */
    public static SplahsActivity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        return (SplahsActivity) Robolectric.buildActivity(launcher.asSubclass(SplahsActivity.class), intent).setup().get();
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
