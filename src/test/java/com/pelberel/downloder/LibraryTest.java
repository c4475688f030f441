/*
 * Tests the offline library screen. One test downloads the first result through the player, opens
 * the library from the navigation drawer and checks that tapping the saved row plays the local
 * file. The other test checks that, with the download folder deleted, the list has no rows.
 */
package com.pelberel.downloder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.pelberel.downloader.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

import org.robolectric.shadows.util.DataSource;

public class LibraryTest extends Host {

    @Test
    public void downloadedTrackShowsAndATapPlaysTheFile() throws Exception {
        PlayerActivity download = PlayerTest.player();
        download.download.performClick();
        // Lets the background download finish before the library screen is opened and reads the
        // folder.
        Host.waitForTasks();
        MainActivity home = HomeTest.home();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_gallery, 0);
        LibraryActivity library = Host.next();
        RecyclerView list = library.findViewById(R.id.recycler_view);
        assertEquals("Lofi Rain Study", HomeTest.text(HomeTest.row(list, 0), R.id.trackTitleOffline));
        HomeTest.row(list, 0).findViewById(R.id.listArea).performClick();
        PlayerActivity player = PlayerTest.playing(Host.next());
        assertEquals("offline", player.sourceType);
        // The player is handed the same relative path that the download test checks the file was
        // saved to.
        assertEquals(DataSource.toDataSource("sdcard/Download/Lofi Rain Study.mp3"), shadowOf(player.mediaPlayer).getDataSource());
        assertTrue(player.mediaPlayer.isPlaying());
    }

    @Test
    public void missingFolderShowsAnEmptyList() throws Exception {
        // Removes the folder the library lists, so the list has nothing to show.
        new File("sdcard/Download").delete();
        LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        assertEquals(0, ((RecyclerView) library.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
