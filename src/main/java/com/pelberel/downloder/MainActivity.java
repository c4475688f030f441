/*
 * Main screen that runs a track search against a web API at startup and lists the results in a
 * RecyclerView. It also provides a navigation drawer, toolbar search, rate and share actions, an
 * optional install popup and a banner ad. onCreate wires the views, reads the API base and client
 * id, decides on the popup and the ad, and then starts MusicSearchTask. The task downloads and
 * parses JSON into its own list on a background thread. Back on the UI thread it replaces tracks,
 * inserts type 1 copies, notifies the adapter and hides the progress indicator.
 */
package com.pelberel.downloder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ExitRunnable;
import app.ui.InstallClickListener;
import app.core.main.ItemClickListener;
import app.core.main.SearchQueryListener;
import app.adapter.SearchResultsAdapter;
import app.ads.AdIntentLauncher;
import app.ads.BannerLoader;
import app.model.AppConfig;
import app.model.SearchItem;

import com.google.android.material.navigation.NavigationView;
import com.pelberel.downloader.R;
import com.pelberel.downloder.config.MyApps;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {


    public SearchView searchView;
    /**
     * Result list handed to the adapter in onCreate; the search task changes it in place with
     * clear and addAll rather than replacing the reference.
     */
    public ArrayList<SearchItem> tracks;
    public SearchResultsAdapter adapter;
    /**
     * Written by the background parse for each track, so once parsing ends it holds the last
     * parsed track, which onPostExecute copies.
     */
    public SearchItem currentTrack;
    public RecyclerView recyclerView;
    private Handler handler = new Handler();
    /**
     * Set by the first back press; a second press while it is still true calls AppExit.exit().
     */
    public boolean doubleBackToExitPressedOnce = false;
    public String selectedLink, selectedTitle, selectedImageUrl, selectedUploader, duration,likesCount;
    /**
     * Both feed the search URL built in MusicSearchTask, so they must be set before the task
     * starts.
     */
    public String apiUrl, clientId;
    public RelativeLayout adView,fbView;
    public AVLoadingIndicatorView progressIndicator;

    /**
     * Popup enabled here
     */
    public void showInstallPopup() {
        final Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_Translucent);
        View view = getLayoutInflater().inflate(R.layout.activity_popuap, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        final ImageView ic_icon = (ImageView) view.findViewById(R.id.ic_icon);
        // If the icon fails to load, Picasso shows the launcher icon instead.
        RequestCreator request = Picasso.get().load(AppConfig.popupIconUrl);
        request.error(R.mipmap.ic_launcher);
        request.into(ic_icon, null);
        TextView txttitle = (TextView) view.findViewById(R.id.txttitle);
        txttitle.setText(AppConfig.popupTitle);
        TextView textdesc = (TextView) view.findViewById(R.id.textdesc);
        textdesc.setText(AppConfig.popupDescription);
        ((TextView) view.findViewById(R.id.text_innstal)).setOnClickListener(new InstallClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            AppExit.exit();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getResources().getString(R.string.Please_click_BACK), Toast.LENGTH_SHORT).show();
            // ExitRunnable receives this activity and runs 2000 ms after the first press.
            handler.postDelayed(new ExitRunnable(this), 2000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // The toggle links the toolbar's home button to the drawer and shows the open and close
        // strings for accessibility.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // sync the toggle's indicator with the current drawer state
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        progressIndicator = (AVLoadingIndicatorView) findViewById(R.id.playprogress);
        progressIndicator.setIndicator("BallClipRotateIndicator");
        adView = findViewById(R.id.adView);
        fbView = findViewById(R.id.fbView);
        getResources().getString(R.string.stream);
        apiUrl = getResources().getString(R.string.api);
        // Math.random() is below 1, so the computed index is always 0 and this always yields
        // AppConfig.clientId.
        clientId = new String[]{AppConfig.clientId}[((int) (Math.random() * 1))];
        // A blocked state turns the popup flag to "n" and skips the popup; otherwise it shows only
        // when the flag is exactly "y".
        if (MyApps.isBlocked)
            AppConfig.showPopup = "n";
        else if (AppConfig.showPopup.equals("y")) {
            showInstallPopup();
        }
        AdIntentLauncher.launch(this);
        // "ad" loads an AdMob banner into adView and "fb" a Facebook banner into fbView; any other
        // value loads no banner.
        if (AppConfig.adProvider.equals("ad")) {
            BannerLoader.loadAdmob(this, adView);
        } else if (AppConfig.adProvider.equals("fb")) {
            BannerLoader.loadFacebook(this, fbView);
        }
        // The indicator is visible from the start and is hidden only in the task's onPostExecute.
        progressIndicator.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        tracks = new ArrayList<>();
        adapter = new SearchResultsAdapter(getApplicationContext(), tracks);
        // set RecyclerView properties

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));

        recyclerView.setAdapter(adapter);
        // The click listener is set on the adapter field after the adapter is attached.
        adapter.itemClickListener = new ItemClickListener(this);

        getResources().getString(R.string.app_name);
        // Started last, so the adapter and indicator already exist when the task's callbacks use
        // them.
        new MusicSearchTask().execute();
    }

    /**
     * Static accessor the inner task uses to reach the indicator of its enclosing activity.
     */
    public static AVLoadingIndicatorView getProgressIndicator(MainActivity activity) {
        return activity.progressIndicator;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home and any unknown id fall through to close the drawer; gallery, share and rate return
        // early, leaving the drawer as it is.
        if (id != R.id.nav_home) {
            if (id == R.id.nav_gallery) {
                startActivity(new Intent(getApplicationContext(),LibraryActivity.class));
                return true;
            }
            if (id == R.id.nav_share) {
                shareApp();
                return true;
            }
            if (id == R.id.nav_rate) {
                rateApp();
                return true;
            }
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Removing the width cap lets the expanded search field span the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // Query submission is handled by SearchQueryListener with this activity.
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only share and rating are handled here; every other item goes to the superclass.
        if (id == R.id.share) {
            shareApp();
        } else if (id != R.id.rating) {
            return super.onOptionsItemSelected(item);
        } else {
            rateApp();
        }
        return true;
    }

    @SuppressLint("StaticFieldLeak")
    private class MusicSearchTask extends AsyncTask<Void, Void, Void> {
        public String artworkUrl, streamUrl, username, title;
        public String response = "";
        // Filled in the background; onPostExecute moves it into tracks, which the adapter reads.
        public ArrayList<SearchItem> found = new ArrayList<>();

        private MusicSearchTask() {
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Earlier results are dropped here, on the UI thread, before the new ones go in.
            tracks.clear();
            tracks.addAll(found);
            // With no results the list stays empty and nothing is inserted; a failed request also
            // ends up here with found empty.
            if (currentTrack != null && !tracks.isEmpty()) {
                // insert a copy of the last track as a type 1 entry at index 1 and after every
                // sixth position
                currentTrack = new SearchItem(currentTrack.title, currentTrack.link, currentTrack.imageUrl, currentTrack.uploader, currentTrack.duration, likesCount);
                currentTrack.type = 1;
                // Every insert reuses that copy, so the last track itself keeps type 0.
                tracks.add(1, currentTrack);
                // Both the bound, tracks.size() / 5, and each index are evaluated after earlier
                // inserts have grown the list. With 30 results the list becomes 31 after the first
                // insert. The copy then lands at 9, 15, 21, 27 and 33, and at lp 5 index 39 is not
                // below 36, so the loop ends with 36 entries.
                for (int lp = 0; lp < tracks.size() / 5; lp++) {
                    if (((lp + 1) * 6) + 3 < tracks.size()) {
                        tracks.add((((lp + 1) * 6) + 3), currentTrack);
                    }
                }
            }
            adapter.notifyDataSetChanged();
            // Hidden after the adapter is notified, so the list is refreshed by the time the
            // indicator goes away.
            getProgressIndicator(MainActivity.this).hide();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Runs on the background thread; the results go to found, not to the adapter's list.
            try {
                // Waits three seconds before the request; an interrupt only cuts the wait short,
                // and the search still runs.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            try {
                // The query and client id are appended exactly as given, and the server is asked
                // for at most 30 tracks.
                HttpURLConnection conn = (HttpURLConnection) new URL(apiUrl + "/search/tracks?q=" + AppConfig.searchQuery + "&client_id=" + clientId + "&limit=30").openConnection();
                InputStream is = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String s = "";
                while ((s = reader.readLine()) != null) {
                    // Lines are joined without separators, which is enough for JSON parsing.
                    response = response + s;
                }
                reader.close();
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    JSONArray collection = jsonObj.getJSONArray("collection");
                    // A JSONException partway through stops parsing, but tracks already added to
                    // found are kept and still shown.
                    for (int i = 0; i < collection.length(); i++) {
                        title = collection.getJSONObject(i).getString("title");
                        artworkUrl = collection.getJSONObject(i).getString("artwork_url");
                        JSONArray media = collection.getJSONObject(i).getJSONObject("media").getJSONArray("transcodings");
                        // the last progressive transcoding wins; with none, the result has no link
                        streamUrl = null;
                        for (int j = 0; j < media.length(); j++) {
                            // Only URLs containing "progressive" are taken; if several match, the
                            // last one is kept.
                            if (media.getJSONObject(j).getString("url").contains("progressive")) {
                                streamUrl = media.getJSONObject(j).getString("url");
                                Log.d("Song Url", streamUrl);
                            }
                        }
                        // duration and likesCount are activity fields, so each track overwrites
                        // them.
                        duration = collection.getJSONObject(i).getString("duration");
                        likesCount = collection.getJSONObject(i).getString("likes_count");
                        username = collection.getJSONObject(i).getJSONObject("user").getString("username");
                        currentTrack = new SearchItem(title, streamUrl, artworkUrl, username, duration,likesCount);
                        currentTrack.type = 0;
                        found.add(currentTrack);

                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            } catch (MalformedURLException e3) {
                e3.printStackTrace();
            } catch (IOException e4) {
                e4.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            getProgressIndicator(MainActivity.this).show();
        }
    }

    public final void rateApp() {
        String app_package_name = getPackageName();
        try {
            // Tries the Play Store app through the market scheme first.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_package_name)));
        } catch (ActivityNotFoundException e3) {
            // Used only when no app handles the market link; the web page opens the same store
            // listing by package name.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app_package_name)));
        }
    }

    public final void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The shared text is the Play Store web link to this app's package.
        shareIntent.putExtra(Intent.EXTRA_TEXT, new StringBuilder("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
        startActivity(Intent.createChooser(shareIntent, "Share App Via"));
    }
}
