/*
 * Runs a track search for the query passed in the intent and lists the results in a RecyclerView.
 * onCreate loads a banner, shows the loading indicator, builds the adapter over the tracks list
 * and starts SearchTask. That task waits, fetches and parses the JSON response off the UI thread
 * into its own list. On the UI thread it copies the results into tracks, inserts repeated type-1
 * entries and refreshes the adapter. The options menu offers share, rating and a SearchView whose
 * listener receives this activity.
 */
package com.pelberel.downloder;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AppConfig;
import app.model.SearchItem;
import app.adapter.SearchResultsAdapter;
import app.ads.BannerLoader;
import app.ui.SearchResultClickListener;
import app.ui.SearchAgainQueryListener;

import com.pelberel.downloader.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity{
public String name,clientId,search;
public SearchView searchView;
	public AVLoadingIndicatorView avi;
	public String apiUrl,link;
	public  SearchResultsAdapter trackAdapter;
	public RelativeLayout adContainer,fbContainer;
    public String duration;
    public String likes;
    public String selectedLink;
	/**
	 * tracks is handed to the adapter once and afterwards refilled in place on the UI thread,
	 * never reassigned.
	 */
	public List<SearchItem> tracks;	
	public RecyclerView recyclerView;
    public String query;
    public String selectedTitle, trackDuration, selectedImageUrl, selectedUploader;

	 @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Bundle extras=getIntent().getExtras();
         if(extras!=null)
          {
              // query feeds both the search request and the title set in onCreateOptionsMenu.
              query=extras.getString("query");
          }
        avi = findViewById(R.id.playprogress);
        avi.setIndicator("BallClipRotateIndicator");
        adContainer = (RelativeLayout) findViewById(R.id.adView);
        fbContainer = (RelativeLayout) findViewById(R.id.fbView);
        getResources().getString(R.string.stream);
        apiUrl = getResources().getString(R.string.api);
        String[] array = new String[]{AppConfig.clientId};
        // One element and Math.random() in [0, 1) make the index always 0, so clientId is
        // AppConfig.clientId.
        clientId = array[(int) (Math.random() * 1)];
        // "ad" loads through loadAdmob into adContainer, "fb" through loadFacebook into
        // fbContainer; any other value loads no banner.
        if (AppConfig.adProvider.equals("ad")) {
            BannerLoader.loadAdmob(this, this.adContainer);
        } else {
            if (AppConfig.adProvider.equals("fb")) {
                BannerLoader.loadFacebook(this, this.fbContainer);
            }
        }
        avi.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        tracks = new ArrayList<>();
        trackAdapter = new SearchResultsAdapter(getApplicationContext(), tracks);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(trackAdapter);
        trackAdapter.itemClickListener = new SearchResultClickListener(this);
        new SearchTask().execute();
    }
    /**
     * An AsyncTask instance runs once, so response starts empty on each search; streamUrl,
     * userName, trackTitle, artworkUrl and track end up holding the last parsed item.
     */
    public class SearchTask extends AsyncTask<Void, Void, Void> {
        public String streamUrl, userName, trackTitle, artworkUrl;
        public SearchItem track;
        public String response = "";
        // Filled in the background; onPostExecute moves it into tracks, which the adapter reads.
        public List<SearchItem> found = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            getLoadingIndicator(SearchActivity.this).show();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // A fixed 3000 ms pause on the background thread before the request, so the
                // indicator shows at least that long.
                Thread.sleep(3000);
            } catch (InterruptedException e){
                e.printStackTrace();
            }
            try {
                // The query is URL-encoded as UTF-8, so "a b" is sent as "a+b"; limit=30 caps the
                // results at 30.
                URL url = new URL(apiUrl + "/search/tracks?q=" + URLEncoder.encode(query, "UTF-8") + "&client_id=" + clientId + "&limit=30");
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                InputStream in = urlConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String line = "";
                // readLine drops the line breaks, so lines are joined without separators; JSON
                // parsing does not depend on them.
                while ((line = reader.readLine()) != null) {
                    response += line;
                }
                reader.close();
                final JSONObject jsonObject;
                try {
                    // A missing key in any item makes getString or getJSONObject throw
                    // JSONException, which ends the loop; items already added stay in found.
                    jsonObject = new JSONObject(response);
                    final JSONArray jsonArray = jsonObject.getJSONArray("collection");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        trackTitle = jsonArray.getJSONObject(i).getString("title");
                        artworkUrl = jsonArray.getJSONObject(i).getString("artwork_url");
                        final JSONArray transcodings = jsonArray.getJSONObject(i).getJSONObject("media").getJSONArray("transcodings");
                        // Reset per item, so a track with no matching transcoding does not inherit
                        // the previous track's link.
                        streamUrl = null;
                        for(int j = 0; j < transcodings.length(); j++){
                            JSONObject obj = transcodings.getJSONObject(j);
                            // Only transcodings whose url contains "progressive" are kept, since
                            // PlayerActivity.fetchStream accepts only those. When several match,
                            // the last one is used; with none, the result has no link.
                            if(obj.getString("url").contains("progressive")){
                                streamUrl = transcodings.getJSONObject(j).getString("url");
                                Log.d("Song Url",streamUrl);
                            }
                        }
                        // duration and likes are activity fields, so after the loop they hold the
                        // last item's values; onPostExecute reuses likes.
                        duration = jsonArray.getJSONObject(i).getString("duration");
                        likes = jsonArray.getJSONObject(i).getString("likes_count");
                        userName = jsonArray.getJSONObject(i).getJSONObject("user").getString("username");
                        track = new SearchItem(trackTitle, streamUrl, artworkUrl, userName, duration, likes);
                        // Type 0 marks a real result; onPostExecute adds the type-1 entries.
                        track.type = 0;
                        found.add(track);
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }catch (MalformedURLException e) {
                e.printStackTrace();
            }catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread, so the list the adapter reads changes only here, right before
            // notifyDataSetChanged.
            tracks.clear();
            tracks.addAll(found);
            // without any result there is no item to insert between the tracks
            if (track != null) {
                // The extra item is a copy, so the last result stays a track.
                track = new SearchItem(track.title, track.link, track.imageUrl, track.uploader, track.duration, likes);
                track.type=1;
                // The copy goes right after the first result; with one result it is appended at
                // index 1.
                tracks.add(1,track);
                // tracks.size() is re-read each pass while adds grow the list. With 30 results
                // plus the copy (31), the same copy is added at 9, 15, 21, 27 and 33, giving 36
                // items; at i=5 the index 39 is past the end and the loop stops at i=7. Fewer than
                // 10 entries after the first insert add nothing more.
                for (int i=0;i<tracks.size()/5;i++){
                    // Positions are 3 + 6 * (i + 1), that is 9, 15, 21 and so on, counted in the
                    // already grown list.
                    int z = 3 + (i + 1) * 6;
                    if(z< tracks.size()) {
                        tracks.add(z, track);
                    }
                }
            }
            trackAdapter.notifyDataSetChanged();
            getLoadingIndicator(SearchActivity.this).hide();
        }
    }

    /**
     * share sends plain text naming this package's store page. rating opens the market: scheme and
     * falls back to the web page on ActivityNotFoundException. Unhandled items reach the default
     * handler.
     */
    public boolean onOptionsItemSelected(MenuItem mi) {
        switch (mi.getItemId()) {
            default:
                break;

            case R.id.share:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="
                        + getPackageName());
                startActivity(Intent.createChooser(share, "Share App Via"));
                return true;
            case R.id.rating:
                String packageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }
                return true;
        }
        return super.onOptionsItemSelected(mi);
    }

    /**
     * Connects the SearchView to this activity's searchable configuration, lets it take full width
     * and routes query text to SearchAgainQueryListener. The title shows the current query, or is
     * blank when none was passed.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchAgainQueryListener(this));
        if(query != null) {
            setTitle(query); }
        else{ setTitle("");

        }
        return true;

  }


/**
 * Static access to the indicator, used by SearchTask to show it before the request and hide it
 * after the list refresh.
 */
public static AVLoadingIndicatorView getLoadingIndicator(SearchActivity activity) {
	return activity.avi;
}


}
