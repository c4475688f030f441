/*
 * Handles a tap on a search result. It records the chosen item's link, title, duration, image and
 * uploader on the search activity, then builds a player intent marked "online". It launches that
 * intent either directly or through an ad step chosen by AppConfig.adProvider.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.ads.AdIntentLauncher;
import app.model.AppConfig;
import app.model.SearchItem;

import com.pelberel.downloder.PlayerActivity;
import com.pelberel.downloder.SearchActivity;

public class SearchResultClickListener implements AdapterView.OnItemClickListener {
    public final SearchActivity activity;

    public SearchResultClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position must index activity.tracks; it comes from the adapter's row click handler.
        SearchItem item = activity.tracks.get(position);
        activity.selectedLink = item.link;
        activity.selectedTitle = item.title;
        activity.trackDuration = item.duration;
        activity.selectedImageUrl = item.imageUrl;
        activity.selectedUploader = item.uploader;

        Intent intent = new Intent(activity.getApplicationContext(), PlayerActivity.class);
        intent.putExtra("songlink", activity.selectedLink);
        intent.putExtra("player_title", activity.selectedTitle);
        intent.putExtra("imgurl", activity.selectedImageUrl);
        intent.putExtra("usr", activity.selectedUploader);
        intent.putExtra("source", "online");

        // "ad" and "fb" route the launch through AdIntentLauncher. Any other value, including the
        // default "null" text, opens the player at once.
        if (AppConfig.adProvider.equals("ad")) {
            AdIntentLauncher.startWithAd(activity, intent);
        } else if (AppConfig.adProvider.equals("fb")) {
            AdIntentLauncher.startWithFacebook(activity, intent);
        } else {
            activity.startActivity(intent);
        }
    }
}
