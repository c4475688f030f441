/*
 * Tests the splash screen that the launcher opens. It covers its two cards, the first-run terms
 * dialog (accept, close and decline), the offline exit prompt, the update prompt that the config
 * turns on, and the store links. Host.useConfig() changes the config before a launch, and store
 * links are checked by the next started intent. When no store app answers, the test expects the
 * web address instead.
 */
package com.pelberel.downloder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import app.model.AppConfig;

import com.pelberel.downloader.R;
import com.pelberel.downloder.config.MyApps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class SplashTest extends Host {

    @Test
    public void launcherOpensWithContinueAndRateCards() throws Exception {
        // Host.launch() starts the splash activity.
        SplahsActivity splash = launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.cardplay).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.cardrate).getVisibility());
        // On a first run the terms dialog is up.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("stand-in-client", AppConfig.clientId);
        assertEquals(false, MyApps.isBlocked);
    }

    @Test
    public void configSetsTheBlockFlagAndAMissingKeyKeepsTheFieldsAfterIt() throws Exception {
        // Setting check to block in the config sets MyApps.isBlocked.
        Host.useConfig("\"check\": \"ok\"", "\"check\": \"block\"");
        assertTrue(MyApps.isBlocked);
        // With my_activads removed and the popup title changed, the new title is read. The check
        // status and block flag from the earlier config stay as they were.
        Host.useConfig("\"my_activads\": \"ad\",", "\"my_titlepopup\": \"Changed\",");
        assertEquals("Changed", AppConfig.popupTitle);
        assertEquals("block", AppConfig.checkStatus);
        assertTrue(MyApps.isBlocked);
        // With no change to the config, the block flag is false again.
        Host.useConfig("", "");
        assertEquals(false, MyApps.isBlocked);
    }

    @Test
    public void noNetworkShowsTheExitPrompt() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Connect to the internet, then open the app again.", shadowOf(prompt).getMessage().toString());
        assertEquals("Exit", prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void acceptedTermsDontShowAgain() throws Exception {
        launch();
        Dialog terms = ShadowDialog.getLatestDialog();
        terms.findViewById(R.id.bt_accept).performClick();
        assertFalse(terms.isShowing());
        // Clears the latest dialog, so a null afterwards shows that the second launch put up no
        // terms dialog.
        ShadowDialog.reset();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void closedTermsShowAgainAndDeclinedTermsLeave() throws Exception {
        launch();
        Dialog terms = ShadowDialog.getLatestDialog();
        terms.findViewById(R.id.bt_close).performClick();
        assertFalse(terms.isShowing());
        SplahsActivity splash = launch();
        Dialog again = ShadowDialog.getLatestDialog();
        // Closing only dismissed the terms, so the next launch shows a new dialog.
        assertNotSame(terms, again);
        again.findViewById(R.id.bt_decline).performClick();
        assertFalse(again.isShowing());
        // Declining the terms finishes the splash screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void updatePromptOpensTheStorePage() throws Exception {
        // my_moveuser set to y turns on the update prompt and hides the play button.
        Host.useConfig("\"my_moveuser\": \"n\"", "\"my_moveuser\": \"y\"");
        SplahsActivity splash = launch();
        assertEquals(View.GONE, splash.findViewById(R.id.btnplay).getVisibility());
        // The prompt's positive button opens the store page and finishes the splash screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals("market://details?id=com.pelberel.downloader", store.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void continueOpensHomeAndRateOpensTheStore() throws Exception {
        SplahsActivity splash = launch();
        splash.findViewById(R.id.cardrate).performClick();
        assertEquals("market://details?id=com.pelberel.downloader", shadowOf(splash).getNextStartedActivity().getDataString());
        splash.findViewById(R.id.cardplay).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void rateAndUpdateOpenTheWebPageWhereNoStoreAppAnswers() throws Exception {
        Host.useConfig("\"my_moveuser\": \"n\"", "\"my_moveuser\": \"y\"");
        SplahsActivity splash = launch();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.pelberel.downloader"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only a browser answers the http store address.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        // With activity checks on, an intent that no activity answers fails to start. The market
        // link then fails, and the app falls back to the web address.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        splash.findViewById(R.id.cardrate).performClick();
        assertEquals(web.getDataString(), shadowOf(splash).getNextStartedActivity().getDataString());
        // The update prompt's button takes the same fallback.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(web.getDataString(), shadowOf(splash).getNextStartedActivity().getDataString());
    }
}
