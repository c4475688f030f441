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
        SearchItem item = activity.tracks.get(position);
        activity.reservedText = item.link;
        activity.reservedLabel = item.title;
        activity.duration = item.duration;
        activity.reservedValue = item.imageUrl;
        activity.reservedNote = item.uploader;

        Intent intent = new Intent(activity.getApplicationContext(), PlayerActivity.class);
        intent.putExtra("songlink", activity.reservedText);
        intent.putExtra("player_title", activity.reservedLabel);
        intent.putExtra("imgurl", activity.reservedValue);
        intent.putExtra("usr", activity.reservedNote);
        intent.putExtra("source", "online");

        if (AppConfig.adProvider.equals("ad")) {
            AdIntentLauncher.startWithAd(activity, intent);
        } else if (AppConfig.adProvider.equals("fb")) {
            AdIntentLauncher.startWithFacebook(activity, intent);
        } else {
            activity.startActivity(intent);
        }
    }
}
