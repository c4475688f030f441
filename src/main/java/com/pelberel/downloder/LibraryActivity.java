/*
 * Builds its list once, in onCreate, from the Download folder on external storage. Each .mp3 file
 * there becomes an OfflineTrack of its name without the extension and its path, in sorted order.
 * An OfflineAdapter shows the list in a vertical RecyclerView. The folder is not scanned again
 * while the screen is open, so a later download shows only the next time the screen is created.
 */
package com.pelberel.downloder;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.OfflineAdapter;
import app.model.OfflineTrack;

import com.pelberel.downloader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the tracks that PlayerActivity.DownloadTask saved; a tap plays one offline.
 */
public class LibraryActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        List<Object> tracks = new ArrayList<>();
        // The folder DownloadTask saves into; it is missing until the first download.
        File[] files = new File("sdcard/Download/").listFiles();
        // listFiles gives null when the folder is missing or unreadable; the list is then empty.
        if (files != null) {
            // File sorts by path, and all the files share one folder, so the tracks come out
            // ordered by file name.
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName();
                if (name.endsWith(".mp3")) {
                    // Cutting 4 characters drops ".mp3", so "Rain.mp3" is listed as "Rain". The
                    // match is case-sensitive, so a file ending in ".MP3" is skipped.
                    tracks.add(new OfflineTrack(name.substring(0, name.length() - 4), file.getPath()));
                }
            }
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new OfflineAdapter(this, tracks));
    }
}
