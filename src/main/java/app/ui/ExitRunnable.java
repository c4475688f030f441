package app.ui;

import com.pelberel.downloder.MainActivity;

/**
 * Disarms the second Back press once its time is up.
 */
public class ExitRunnable implements Runnable {
    public final MainActivity activity;

    public ExitRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.doubleBackToExitPressedOnce = false;
    }
}
