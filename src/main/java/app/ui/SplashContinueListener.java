/*
 * Leaves the splash screen on tap by starting MainActivity and finishing the splash activity, so
 * pressing back from the main screen does not return to it.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.pelberel.downloder.MainActivity;
import com.pelberel.downloder.SplahsActivity;

public class SplashContinueListener implements View.OnClickListener {
        public final SplahsActivity activity;

        public SplashContinueListener(SplahsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
            activity.finish();
        }
    }
