/*
 * Robolectric tests that drive the home screen from the splash onward, against the server and
 * config that Host supplies. They cover the result list with its ad rows, search and re-search,
 * the tap-to-player path through either ad network or none, the install popup, double Back to
 * exit, and the menu and drawer actions. Where a test needs another config, it calls
 * Host.useConfig before home(), which swaps one text and reruns the app's startup. It then walks
 * the screens with Host.launch and Host.next.
 */
package com.pelberel.downloder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AppConfig;

import com.google.android.material.navigation.NavigationView;
import com.pelberel.downloader.R;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * Extends Host for its Robolectric runner and its per-test setup, which empties the download
 * folder and waits out the config fetch.
 */
public class HomeTest extends Host {

    /** Home, opened through the splash's continue card, with its first search done. */
    static MainActivity home() throws Exception {
        // The splash's cardplay click is what starts MainActivity; Host.next builds that activity
        // and waits for its background search.
        Host.launch().findViewById(R.id.cardplay).performClick();
        return Host.next();
    }

    /** The list's row at a position, laid out as on screen. */
    static View row(RecyclerView list, int position) {
        // A RecyclerView creates no rows until it is measured and laid out. 480 by 4000 px is the
        // size these tests rely on to hold the rows they read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        // A missing id, or a view that is not a TextView, fails the test with an exception.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeListsTheConfiguredSearchWithAdRows() throws Exception {
        MainActivity home = home();
        // The loading indicator is hidden once the first search has finished.
        assertEquals(View.GONE, home.progressIndicator.getVisibility());
        // Ten results, and ad rows at 1 and 9.
        assertEquals(12, home.tracks.size());
        // type 1 marks an ad row among the list's entries.
        assertEquals(1, home.tracks.get(1).type);
        assertEquals(1, home.tracks.get(9).type);
        View first = row(home.recyclerView, 0);
        assertEquals("Lofi Rain Study", text(first, R.id.judul));
        assertEquals("quiet room", text(first, R.id.subjudul));
        // The list writes 215 s with two-digit minutes, as "03:35", where PlayerUtils would give
        // "3:35".
        assertEquals("03:35", text(first, R.id.duration));
        // The initials view stays hidden here; the blocked-app test covers the case where it
        // shows.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.textidle).getVisibility());
        assertEquals("Ad", text(row(home.recyclerView, 1), R.id.my_template2));
        // With provider "ad", adView holds the Google banner; the Facebook test checks the other
        // container.
        assertEquals("Google ad banner", ((TextView) home.adView.getChildAt(0)).getText().toString());
    }

    @Test
    public void blockedAppShowsInitialsAndNoPopup() throws Exception {
        // Changing the config's check from "ok" to "block" reruns the startup with the app
        // blocked.
        Host.useConfig("\"check\": \"ok\"", "\"check\": \"block\"");
        // showPopup is set after useConfig, so the final check proves that reaching home resets it
        // to "n" when blocked.
        AppConfig.showPopup = "y";
        MainActivity home = home();
        View first = row(home.recyclerView, 0);
        // With the image hidden, the row shows the title's first two letters, upper-cased: "Lofi
        // Rain Study" gives "LO".
        assertEquals("LO", text(first, R.id.textidle));
        assertEquals(View.INVISIBLE, first.findViewById(R.id.imageView).getVisibility());
        assertEquals("n", AppConfig.showPopup);
        // A one-letter title, found by a word beyond ASCII.
        home.searchView.setQuery("café", true);
        assertEquals("Z", text(row(Host.<SearchActivity>next().recyclerView, 0), R.id.textidle));
    }

    @Test
    public void searchBoxOpensTheSearchScreenWhichSearchesAgain() throws Exception {
        // Submitting through setQuery fires SearchQueryListener, which starts SearchActivity with
        // the query extra.
        home().searchView.setQuery("piano", true);
        SearchActivity search = Host.next();
        assertEquals("piano", search.query);
        // Two results, then a copy of the last one as an ad row; the last one stays a track.
        assertEquals(3, search.tracks.size());
        assertEquals("Piano Evening", text(row(search.recyclerView, 0), R.id.judul));
        assertEquals("Jazz Cafe Piano", text(row(search.recyclerView, 2), R.id.judul));
        // This submit is handled on the same SearchActivity; the title checked below is the one
        // SearchAgainQueryListener sets.
        search.searchView.setQuery("city tapes", true);
        // The rows shown stay until the new results arrive.
        Thread.sleep(500);
        assertEquals(3, search.tracks.size());
        // Lets the queued SearchTask finish, then runs what it posted to the main looper.
        Host.waitForTasks();
        assertEquals("Searchcity tapes", search.getTitle().toString());
        assertEquals("city tapes", search.query);
        assertEquals("Lofi Night Drive", text(row(search.recyclerView, 0), R.id.judul));
        // The last result has no progressive stream, and lasts over an hour.
        assertNull(search.tracks.get(3).link);
        // Past an hour the duration gains an hours field: 3725 s reads "1:02:05".
        assertEquals("1:02:05", text(row(search.recyclerView, 3), R.id.duration));
        // The indicator shown on submit is hidden once the results arrive.
        assertEquals(View.GONE, search.avi.getVisibility());
        // The query mixes a space, "&" and a non-ASCII letter, which SearchTask must encode for
        // the URL; this one yields two entries.
        search.searchView.setQuery("tapes & café", true);
        Host.waitForTasks();
        assertEquals(2, search.tracks.size());
    }

    @Test
    public void tapShowsTheInterstitialThenOpensThePlayer() throws Exception {
        MainActivity home = home();
        // Row 2 is a track, since row 1 is an ad row; with provider "ad" the tap goes through
        // AdIntentLauncher.startWithAd.
        row(home.recyclerView, 2).performClick();
        // The loaded interstitial shows as a dialog here; dismissing it below plays the part of
        // the user closing the ad.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // Nothing starts while the ad is on screen.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        ad.dismiss();
        // Idling the main looper delivers the close callback, and InterstitialCloseListener then
        // starts the player.
        shadowOf(Looper.getMainLooper()).idle();
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("Lofi Morning Coffee", player.getStringExtra("player_title"));
        assertEquals("bean beats", player.getStringExtra("usr"));
        // Only the end of the link is checked, since its host part comes from the server that Host
        // runs.
        assertTrue(player.getStringExtra("songlink").endsWith("/tracks/2/stream/progressive"));
        assertEquals("online", player.getStringExtra("source"));
    }

    @Test
    public void facebookAdsShowTheirBannerAndInterstitialOnTheSearchScreen() throws Exception {
        // With my_activads set to "fb", launch loads the Facebook interstitial and taps go through
        // startWithFacebook.
        Host.useConfig("\"my_activads\": \"ad\"", "\"my_activads\": \"fb\"");
        home().searchView.setQuery("piano", true);
        SearchActivity search = Host.next();
        assertEquals("Facebook ad banner", ((TextView) search.fbContainer.getChildAt(0)).getText().toString());
        // The Google container stays empty when Facebook is the provider.
        assertEquals(0, search.adContainer.getChildCount());
        row(search.recyclerView, 0).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        Intent player = shadowOf(search).getNextStartedActivity();
        assertEquals("green keys", player.getStringExtra("usr"));
        // The tap also stores the row's title on the activity, not only in the intent.
        assertEquals("Piano Evening", search.selectedTitle);
        shadowOf(search).clickMenuItem(R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(search).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutAnAdProviderThePlayerOpensAtOnceAndNoAdUnitHidesTheAdCard() throws Exception {
        Host.useConfig("\"my_activads\": \"ad\"", "\"my_activads\": \"none\"");
        // Here the string "null", not a Java null, marks that no native ad unit is set.
        AppConfig.nativeAdUnitId = "null";
        MainActivity home = home();
        assertEquals(0, home.adView.getChildCount());
        // Row 1 is still an ad row, but its native ad card is hidden.
        assertEquals(View.GONE, row(home.recyclerView, 1).findViewById(R.id.iklannative).getVisibility());
        row(home.recyclerView, 0).performClick();
        // No dialog needs closing first: the player intent is recorded as soon as the row is
        // tapped.
        assertEquals("Lofi Rain Study", shadowOf(home).getNextStartedActivity().getStringExtra("player_title"));
    }

    @Test
    public void installPopupOpensTheStorePage() throws Exception {
        // Registers Picasso's provider by hand, so Picasso has a context when the popup loads its
        // image.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.pelberel.downloader.com.squareup.picasso");
        // With my_display set to "y", home shows the install popup when it opens.
        Host.useConfig("\"my_display\": \"n\"", "\"my_display\": \"y\"");
        MainActivity home = home();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Try our player", ((TextView) popup.findViewById(R.id.txttitle)).getText().toString());
        assertEquals("Install the companion app from the store.", ((TextView) popup.findViewById(R.id.textdesc)).getText().toString());
        popup.findViewById(R.id.text_innstal).performClick();
        assertFalse(popup.isShowing());
        assertEquals("market://details?id=com.pelberel.downloader", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void backTwiceWithinTwoSecondsEndsTheApp() throws Exception {
        MainActivity home = home();
        // The first press only arms the exit and shows the toast.
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Two seconds later ExitRunnable has run and disarmed it, so the next press starts over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(home.doubleBackToExitPressedOnce);
        home.onBackPressed();
        // This press arms the exit again, so the process is still alive.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        home.onBackPressed();
        // A second press inside the window kills the app's own process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void menusShareAndRateAndTheDrawerOpensTheLibrary() throws Exception {
        MainActivity home = home();
        shadowOf(home).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The share action sends a chooser; the intent it wraps carries the app's store link as
        // text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.pelberel.downloader", share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(home).clickMenuItem(R.id.rating);
        assertEquals("market://details?id=com.pelberel.downloader", shadowOf(home).getNextStartedActivity().getDataString());
        NavigationView nav = home.findViewById(R.id.nav_view);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // false opens the drawer without animation, so it starts fully open.
        drawer.openDrawer(GravityCompat.START, false);
        nav.getMenu().performIdentifierAction(R.id.nav_home, 0);
        // The close is animated, so time is moved forward before the drawer is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The drawer slides on the frames that it draws.
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // nav_gallery opens LibraryActivity.
        nav.getMenu().performIdentifierAction(R.id.nav_gallery, 0);
        assertEquals(LibraryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // nav_rate opens the same store page as the Rate menu item.
        nav.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        assertEquals("market://details?id=com.pelberel.downloader", shadowOf(home).getNextStartedActivity().getDataString());
    }
}
