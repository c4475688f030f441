package com.pelberel.downloder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.pelberel.downloader.R;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    @Test
    public void downloadedTrackShowsAndATapPlaysTheFile() throws Exception {
        Host.waitForTasks();
        Host.giveMedia();
        PlayerActivity download = PlayerTest.player();
        download.download.performClick();
        Host.waitForTasks();
        MainActivity home = HomeTest.home();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_gallery, 0);
        LibraryActivity library = Host.next();
        RecyclerView list = library.findViewById(R.id.recycler_view);
        assertEquals("Lofi Rain Study", HomeTest.text(HomeTest.row(list, 0), R.id.trackTitleOffline));
        HomeTest.row(list, 0).findViewById(R.id.listArea).performClick();
        PlayerActivity player = PlayerTest.playing(Host.next());
        assertEquals("offline", player.sourceType);
        assertEquals(DataSource.toDataSource("sdcard/Download/Lofi Rain Study.mp3"), shadowOf(player.mediaPlayer).getDataSource());
        assertTrue(player.mediaPlayer.isPlaying());
    }

    @Test
    public void missingFolderShowsAnEmptyList() throws Exception {
        for (File track : new File("sdcard/Download").listFiles() == null ? new File[0] : new File("sdcard/Download").listFiles()) {
            track.delete();
        }
        new File("sdcard/Download").delete();
        LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        assertEquals(0, ((RecyclerView) library.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
