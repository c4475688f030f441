/*
 * Opens the player for a tapped result. It copies the row's fields into the activity's
 * selected-track fields, packs them into a PlayerActivity intent marked as an online source, and
 * routes the start through the interstitial of the configured network. With no known provider the
 * player starts at once.
 */
package app.core.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.ads.AdIntentLauncher;
import app.model.AppConfig;
import app.model.SearchItem;

import com.pelberel.downloder.MainActivity;
import com.pelberel.downloder.PlayerActivity;

public class ItemClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;

    public ItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.tracks directly, so that list must be the one the adapter
        // shows, ad rows included.
        SearchItem item = activity.tracks.get(position);
        activity.selectedLink = item.link;
        activity.selectedTitle = item.title;
        activity.duration = item.duration;
        activity.selectedImageUrl = item.imageUrl;
        activity.selectedUploader = item.uploader;

        Intent intent = new Intent(activity.getApplicationContext(), PlayerActivity.class);
        intent.putExtra("songlink", activity.selectedLink);
        intent.putExtra("player_title", activity.selectedTitle);
        intent.putExtra("imgurl", activity.selectedImageUrl);
        intent.putExtra("usr", activity.selectedUploader);
        intent.putExtra("source", "online");

        // This adProvider check matches the one in AdIntentLauncher.launch, so the start method
        // used is the one whose ad was loaded.
        if (AppConfig.adProvider.equals("ad")) {
            AdIntentLauncher.startWithAd(activity, intent);
        } else if (AppConfig.adProvider.equals("fb")) {
            AdIntentLauncher.startWithFacebook(activity, intent);
        } else {
            activity.startActivity(intent);
        }
    }
}
