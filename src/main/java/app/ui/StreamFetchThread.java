/*
 * Runs off the UI thread because it does blocking network I/O. It reads the whole JSON reply for
 * the track's link, keeps the reply's url in activity.streamUrl, and then posts prepare to the UI
 * thread. prepare sets that url as the player's source and starts asynchronous preparation, after
 * which the player's prepared listener takes over.
 */
package app.ui;

import android.media.MediaPlayer;

import com.pelberel.downloder.PlayerActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the progressive link for the stream address, keeps it for the download, and has the
 * player prepare it on the UI thread.
 */
public class StreamFetchThread extends Thread {
    public final PlayerActivity activity;

    public StreamFetchThread(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // client_id is added as the query string with "?", so songLink must not already carry
            // a query of its own.
            URL url = new URL(activity.songLink + "?client_id=" + activity.clientId);
            BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
            StringBuilder response = new StringBuilder();
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                response.append(line);
            }
            // Only the reply's url field is used. A reply without it throws JSONException, which
            // is printed and leaves streamUrl and the player as they were.
            activity.streamUrl = new JSONObject(response.toString()).getString("url");
            activity.runOnUiThread(this::prepare);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    public void prepare() {
        MediaPlayer player = PlayerActivity.getMediaPlayer(activity);
        try {
            player.setDataSource(activity.streamUrl);
            // prepareAsync returns at once and needs the data source set first.
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
