/*
 * Sets up the splash screen. On Android 6.0 and later it asks for external storage permissions,
 * then checks connectivity. While the "firstTime" flag in the "push" preferences is true (it
 * defaults to true), it shows a full-screen terms dialog. It then animates the splash image and
 * play button and wires the play and rate cards to their listeners. When AppConfig.moveUser is
 * "y", the image and button are hidden and an update prompt is shown instead.
 */
package com.pelberel.downloder;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import app.downloader.main.TermsCloseListener;
import app.downloader.main.TermsAcceptListener;
import app.downloader.main.TermsDeclineListener;
import app.model.AppConfig;
import app.ui.SplashContinueListener;
import app.ui.RateAppClickListener;
import app.ui.UpdatePrompt;
import app.ui.ExitPrompt;

import com.pelberel.downloader.R;

public class SplahsActivity extends Activity {
    public CardView cardPlay;
    public CardView cardRate;
    public RelativeLayout splashImage;
    /**
     * Request code passed to requestPermissions so the permission result can be matched to this
     * request; it is a non-final static.
     */
    public static int PERMISSION_REQUEST_CODE = 1313;
    public RelativeLayout playButton;

    @Override
    public void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.activity_splashs);
        // Runtime permission checks exist only from API 23 (M); older versions grant manifest
        // permissions at install time, so the block is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the write permission is checked, but the read and write permissions are
            // requested together.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
                requestPermissions(permissions, PERMISSION_REQUEST_CODE);
            }
        }

        SharedPreferences preferences = getSharedPreferences("push", MODE_PRIVATE);
        // With a network, the UI thread blocks for one second before the dialog and views are set
        // up. Without one, the exit prompt is shown, and the rest of onCreate still runs.
        if ((isNetworkAvailable())) {
            SystemClock.sleep(1000);
        } else {
            showNoInternet();

        }
        // Terms of service dialog shown until the user has answered it
        if (preferences.getBoolean("firstTime", true)) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.term_of_services);
            dialog.setCancelable(true);
            WindowManager.LayoutParams param = new WindowManager.LayoutParams();
            // Copies the dialog window's current attributes so that applying them changes only the
            // width and height.
            param.copyFrom(dialog.getWindow().getAttributes());
            // The dialog fills the screen both ways.
            param.width = WindowManager.LayoutParams.MATCH_PARENT;
            param.height = WindowManager.LayoutParams.MATCH_PARENT;
            Button decline = (Button) dialog.findViewById(R.id.bt_decline);
            Button accept = (Button) dialog.findViewById(R.id.bt_accept);
            ImageButton close = (ImageButton) dialog.findViewById(R.id.bt_close);
            close.setOnClickListener(new TermsCloseListener(this, dialog));
            accept.setOnClickListener(new TermsAcceptListener(this, dialog));
            decline.setOnClickListener(new TermsDeclineListener(this, dialog));
            dialog.show();
            dialog.getWindow().setAttributes(param);
        }
        splashImage = (RelativeLayout) findViewById(R.id.img_spalsh);
        playButton = findViewById(R.id.btnplay);
        cardPlay = findViewById(R.id.cardplay);
        cardRate = findViewById(R.id.cardrate);

        // One animation instance is shared by both views, so they scale in step.
        Animation scaleup = AnimationUtils.loadAnimation(SplahsActivity.this, R.anim.scaleup);
        splashImage.startAnimation(scaleup);
        playButton.startAnimation(scaleup);
        // AppConfig.moveUser is a static filled by the config fetch in MyApps; it must be non-null
        // here or equals throws.
        if (AppConfig.moveUser.equals("y")) {
            splashImage.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            showUpdatePrompt();
        }

        cardPlay.setOnClickListener(new SplashContinueListener(this));
        cardRate.setOnClickListener(new RateAppClickListener(this));
    }

    /**
     * Null network info means no active network and counts as offline; a network that is still
     * connecting counts as available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        return (((networkInfo != null) && (networkInfo.isConnectedOrConnecting())));
    }

    public void showUpdatePrompt() {
        // Called from onCreate on the UI thread, so runOnUiThread runs the prompt immediately
        // instead of queueing it.
        this.runOnUiThread(new UpdatePrompt(SplahsActivity.this));
    }

    public void showNoInternet() {
        this.runOnUiThread(new ExitPrompt(SplahsActivity.this));
    }

}
