package com.pelberel.downloder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.model.AppConfig;

import com.pelberel.downloader.R;
import com.pelberel.downloder.config.MyApps;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    @Before
    public void config() throws Exception {
        Host.waitForTasks();
    }

    /** The launcher that the manifest names. */
    static SplahsActivity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        return (SplahsActivity) Robolectric.buildActivity(launcher.asSubclass(SplahsActivity.class), intent).setup().get();
    }

    @Test
    public void launcherOpensWithContinueAndRateCards() throws Exception {
        SplahsActivity splash = launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.cardplay).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.cardrate).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("stand-in-client", AppConfig.clientId);
        assertEquals(false, MyApps.isBlocked);
    }
}
