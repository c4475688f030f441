/*
 * Initializes OneSignal push at application start, showing in-focus notifications as system
 * notifications and unsubscribing when notifications are disabled. It then starts a background
 * task that downloads JSON from the URL in the config string resource and copies the fields of its
 * "data" object into AppConfig statics. onCreate then blocks the main thread for four seconds,
 * giving the fetch time to finish before activities read AppConfig; nothing waits on the task
 * itself.
 */
package com.pelberel.downloder.config;

import android.app.Application;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;

import app.model.AppConfig;

import com.onesignal.OneSignal;
import com.pelberel.downloader.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Application that sets up OneSignal, then loads the remote config into AppConfig static fields.
 */
public class MyApps extends Application {

    /**
     * Set from the config's "check" field: true only for "block", false for any other value. It
     * keeps its default of false if the fetch or parsing fails before that field is reached.
     */
    public static boolean isBlocked;



    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();
        new FetchConfigTask().execute();
        // Fixed delay rather than a wait on the task, so a fetch slower than four seconds leaves
        // AppConfig unset when the first activity starts.
        SystemClock.sleep(4000);


    }

    /**
     * Inner non-static class so it can call getString on the enclosing Application.
     */
    private class FetchConfigTask extends AsyncTask<Void,Void,Void>{
        /**
         * Lines are appended without separators, so line breaks are dropped; JSONObject tolerates
         * this outside string values.
         */
        public String response;

        public FetchConfigTask() {
            response = "";
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String resFromServer = "";
            URL url;
            try {
                url = new URL(getString(R.string.config));
                HttpURLConnection urlConnection = (HttpURLConnection) url .openConnection();
                InputStream in = urlConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                while ((resFromServer = reader.readLine()) != null) {
                    response += resFromServer;
                }
                reader.close();
                Log.e("Data : " , response);
                try {
                    // getString throws JSONException on a missing key. Fields assigned before that
                    // key keep their new values, and later ones keep their previous values.
                    JSONObject js = new JSONObject(response);
                    JSONObject data = js.getJSONObject("data");
                    AppConfig.appPackageName = data.getString("my_pack_name");
                    AppConfig.moveUser = data.getString("my_moveuser");
                    AppConfig.searchQuery = data.getString("my_music");
                    AppConfig.clientId = data.getString("my_key");
                    AppConfig.showPopup = data.getString("my_display");
                    AppConfig.popupTitle = data.getString("my_titlepopup");
                    AppConfig.popupIconUrl = data.getString("my_iconpopup");
                    AppConfig.popupDescription = data.getString("my_messagepopup");
                    AppConfig.adProvider = data.getString("my_activads");
                    // Only the chosen provider's IDs are read: "ad" reads the AdMob banner,
                    // interstitial and native IDs; "fb" reads the two FAN IDs; any other value
                    // reads none.
                    if (AppConfig.adProvider.equals("ad")) {
                        AppConfig.admobBannerId = data.getString("banner_admob");
                        AppConfig.admobInterstitialId = data.getString("inter_admob");
                        AppConfig.nativeAdUnitId = data.getString("native_id");
                    } else if (AppConfig.adProvider.equals("fb")) {
                        AppConfig.fanBannerId = data.getString("banner_fan");
                        AppConfig.fanInterstitialId = data.getString("inter_fan");
                    }
                    AppConfig.checkStatus = data.getString("check");
                    if (AppConfig.checkStatus.equals("block")) {
                        isBlocked = true;
                    } else {
                        isBlocked = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }


}
