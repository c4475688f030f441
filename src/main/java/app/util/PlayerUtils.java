package app.util;

import java.util.Locale;

/**
 * Converts between the seek bar's percent, positions in milliseconds and the times shown.
 */
public class PlayerUtils {

    /**
     * The position, in milliseconds, that a seek bar percent stands for.
     */
    public int progressToTimer(int progress, int totalDuration) {
        return (int) ((long) progress * totalDuration / 100);
    }

    /**
     * The percent of the track that the position has reached; 0 while the length is unknown.
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        return totalDuration > 0 ? (int) (currentDuration * 100 / totalDuration) : 0;
    }

    /**
     * "m:ss", e.g. 215000 gives "3:35".
     */
    public String milliSecondsToTimer(long milliseconds) {
        return String.format(Locale.US, "%d:%02d", milliseconds / 60000, milliseconds / 1000 % 60);
    }
}
