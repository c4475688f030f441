// Stand-in for the banner loader of the ad SDKs, which are not served here: loadAdmob(...) shows
// Google's banner, loadFacebook(...) Facebook's, each as a plain placeholder banner naming its
// network.
package app.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BannerLoader {
    public static void loadAdmob(Activity activity, RelativeLayout container) {
        banner(activity, container, "Google ad banner");
    }

    public static void loadFacebook(Activity activity, RelativeLayout container) {
        banner(activity, container, "Facebook ad banner");
    }

    private static void banner(Activity activity, RelativeLayout container, String word) {
        TextView banner = new TextView(activity);
        banner.setText(word);
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(Color.rgb(255, 213, 79));
        banner.setPadding(0, 24, 0, 24);
        container.removeAllViews();
        container.addView(banner, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }
}
