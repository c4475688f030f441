/*
 * Opens the player for one saved track, passing its title and link as extras with source set to
 * "offline". The online path in SearchResultClickListener sends "online" plus image and uploader
 * extras.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.model.OfflineTrack;

import com.pelberel.downloder.PlayerActivity;

public class OfflineItemClickListener implements View.OnClickListener {
        public final OfflineAdapter adapter;
        public final OfflineTrack track;

        public OfflineItemClickListener(OfflineAdapter adapter, OfflineTrack track) {
            this.adapter = adapter;
            this.track = track;
        }

        @Override
        public void onClick(View view) {
            Intent playerIntent = new Intent(adapter.context, PlayerActivity.class);
            playerIntent.putExtra("player_title", track.title);
            playerIntent.putExtra("songlink", track.link);
            playerIntent.putExtra("source", "offline");
            adapter.context.startActivity(playerIntent);
        }
    }
