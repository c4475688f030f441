/*
 * Plays one track passed in through intent extras, with seek, rewind, forward, pause/resume and a
 * download to storage. onCreate binds the views and reads the extras. It attaches listener classes
 * that each receive this activity. It then either prepares an "offline" path directly or hands the
 * link to fetchStream, which starts a StreamFetchThread. A Handler runs progressUpdater 100 ms
 * after each scheduleProgressUpdate call, and seeking, dragging and teardown cancel it first. The
 * static getters let the outside listener classes reach the player, views and settings.
 * DownloadTask copies a URL into an mp3 file while driving progressDialog.
 */
package com.pelberel.downloder;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.util.PlayerUtils;
import app.model.AppConfig;
import app.ui.StreamFetchThread;
import app.ui.PrivacyDialogListener;
import app.ui.SdMp3ClickListener;
import app.ui.PlayPauseClickListener;
import app.ui.RewindClickListener;
import app.ui.ForwardClickListener;
import app.ui.DownloadClickListener;
import app.ui.PlayerPreparedListener;
import app.ui.PlayerCompletionListener;
import app.ui.ProgressUpdater;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.pelberel.downloader.R;
import com.pelberel.downloder.config.MyApps;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PlayerActivity extends Activity implements SeekBar.OnSeekBarChangeListener {
    public ProgressDialog progressDialog;
    public ImageView imgbtn, sdMp3Button;
    public ImageView playBtn, rwBtn, ffBtn,download, thumb;
    public ImageView rateBtn;
    public ProgressBar progressBar;
    public String songTitle, songLink, imgurl, songartist,powerby;
    /**
     * sourceType defaults to an empty string, and getString(key, default) keeps that default when
     * the extra is absent or null, so the equals("offline") check in onCreate never runs on null.
     */
    public String clientId,sourceType="";
    public String streamUrl;
    public Handler handler;
    public MediaPlayer mediaPlayer;
    public SeekBar seekBar;
    public PlayerUtils progressHelper;
    public boolean isTracking = false;
    public TextView progressTimeView, totalTimeView ;
    /**
     * Both skip steps are 5 * 1000 = 5000 ms, exposed through getRewindMillis and
     * getForwardMillis.
     */
    public int forwardMillis = 5 * 1000;
    public int rewindMillis = 5 * 1000;

    public TextView songtitle, songperformance;

    /**
     * The Handler and ProgressUpdater are built here, before onCreate, so progressUpdater is
     * already set when removeCallbacks and postDelayed use it. The activity is constructed on the
     * main thread, so the Handler posts to the main looper.
     */
    public PlayerActivity() {
     this.handler = new Handler();
        this.progressUpdater = new ProgressUpdater(this);
    }

    /**
     * Chooses by isPlaying: a playing track is paused and the button shows play_hover, otherwise
     * playback starts and the button shows pause_hover. The button is made visible in both cases.
     */
    public static void togglePlayback(PlayerActivity activity) {
        activity.playBtn.setVisibility(View.VISIBLE);
        if (activity.mediaPlayer.isPlaying()) {
            if (activity.mediaPlayer == null) {
                return;
            }
            activity.mediaPlayer.pause();
            activity.playBtn.setImageResource(R.drawable.play_hover);
        } else {
            if (activity.mediaPlayer == null) {
                return;
            }
            activity.mediaPlayer.start();
            activity.playBtn.setImageResource(R.drawable.pause_hover);
        }
    }

    /**
     * Stores the dialog and returns it, so a caller can assign and use it in one expression;
     * DownloadTask shows, updates and dismisses whatever dialog is stored here.
     */
    public static ProgressDialog setProgressDialog(PlayerActivity activity, ProgressDialog dialog) {
        activity.progressDialog = dialog;
        return dialog;
    }

    public static void showPolicyDialog(PlayerActivity activity) {
        activity.showPrivacyPolicy();
    }

    /**
     * These static getters give classes that hold only a PlayerActivity reference access to its
     * fields.
     */
    public static Runnable getProgressUpdater(PlayerActivity activity) {
        return activity.progressUpdater;
    }

    public static TextView getTotalTimeView(PlayerActivity activity) {
        return activity.totalTimeView;
    }

    public static TextView getProgressTimeView(PlayerActivity activity) {
        return activity.progressTimeView;
    }

    public static SeekBar getSeekBar(PlayerActivity activity) {
        return activity.seekBar;
    }

    public static Handler getHandler(PlayerActivity activity) {
        return activity.handler;
    }

    public static MediaPlayer getMediaPlayer(PlayerActivity activity) {
        return activity.mediaPlayer;
    }

    public static int getRewindMillis(PlayerActivity activity) {
        return activity.rewindMillis;
    }

    public static int getForwardMillis(PlayerActivity activity) {
        return activity.forwardMillis;
    }

    public static ProgressDialog getProgressDialog(PlayerActivity activity) {
        return activity.progressDialog;
    }

    public static ImageView getPlayButton(PlayerActivity activity) {
        return activity.playBtn;
    }

    public static PlayerUtils getProgressHelper(PlayerActivity activity) {
        return activity.progressHelper;
    }
     
     /**
      * When the drag ends, the pending refresh is cancelled and the bar position (0 to 100, set in
      * onCreate) is converted by progressToTimer against the track duration. The player then seeks
      * there and the 100 ms refresh is rescheduled. Cancelling first keeps a queued update from
      * moving the thumb before seekTo runs.
      */
     @Override
     public void onStopTrackingTouch(final SeekBar seekBar) {
     	this.handler.removeCallbacks(this.progressUpdater);
     	final int duration = this.mediaPlayer.getDuration();
     	final int progress = this.progressHelper.progressToTimer(seekBar.getProgress(), duration);
     	this.mediaPlayer.seekTo(progress);
     	this.scheduleProgressUpdate();
     }
     
     /**
      * Stopping the refresh while the user drags keeps progressUpdater from overwriting the thumb
      * under the finger; onStopTrackingTouch restarts it.
      */
     @Override
     public void onStartTrackingTouch(final SeekBar seekBar) {
     	this.handler.removeCallbacks(this.progressUpdater);
     }
     
     /**
      * Intermediate positions are ignored; the seek happens once, when tracking stops.
      */
     @Override
     public void onProgressChanged(final SeekBar seekBar, final int progress,
     		final boolean fromUser) {
     }
     
     @Override
     public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
     	// Playback is stopped and reset before the default back handling runs.
     	if (keyCode == KeyEvent.KEYCODE_BACK) {
     		this.mediaPlayer.stop();
     		this.mediaPlayer.reset();
     	}
     	// The default handling still runs, so back finishes the activity as usual and onDestroy
     	// then releases the player.
     	return super.onKeyDown(keyCode, keyEvent);
     }
     
     /**
      * Order matters: the refresh is cancelled so no queued update touches a released player, stop
      * runs only while playing, then reset and release free the player's native resources.
      */
     @Override
     public void onDestroy() {
     	super.onDestroy();
     	this.handler.removeCallbacks(this.progressUpdater);
     	if (this.mediaPlayer != null) {
     		if (this.mediaPlayer.isPlaying()) {
     			this.mediaPlayer.stop();
     		}
     		this.mediaPlayer.reset();
     		this.mediaPlayer.release();
     	}
     }
     
     /**
      * Each call queues one run of progressUpdater 100 ms later; removeCallbacks with the same
      * instance cancels any run still queued.
      */
     public void scheduleProgressUpdate() {
     	this.handler.postDelayed(this.progressUpdater, 100L);
     }

    /**
     * This instance is the token for both postDelayed and removeCallbacks, so it must stay the
     * same object for cancellation to find it.
     */
    public Runnable progressUpdater;

     public void fetchStream(final String str)
     {
         // Only links containing "progressive" start a StreamFetchThread. This matches the only
         // stream URLs SearchActivity stores. A missing or any other link starts nothing here.
         if (str != null && str.contains("progressive"))
         {
             new StreamFetchThread(this).start();
             return;
         }
     }

    /**
     * Steps run in order: views are looked up, extras read, text and seek bar set up, then the
     * MediaPlayer is created before anything that uses it.
     */
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_player);
        sdMp3Button = ((ImageView) this.findViewById(R.id.sdmp3));
        thumb = ((ImageView) this.findViewById(R.id.image_Img));
        this.imgbtn = (ImageView) this.findViewById(R.id.player_Img);
        this.songtitle = (TextView) this.findViewById(R.id.player_Title);
        this.songperformance = (TextView) this.findViewById(R.id.player_Artist);
        this.seekBar = (SeekBar) this.findViewById(R.id.seekBar);
        this.playBtn = (ImageView) this.findViewById(R.id.play_btn);
        this.rwBtn = (ImageView) this.findViewById(R.id.rew);
        this.ffBtn = (ImageView) this.findViewById(R.id.ff);
        rateBtn = (ImageView) this.findViewById(R.id.rate_id);
        this.download = (ImageView) this.findViewById(R.id.download);
        this.progressBar = (ProgressBar) this.findViewById(R.id.player_Progress);
        // Without extras the song fields stay null and sourceType stays empty, so the else branch
        // below passes null to fetchStream.
        final Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            this.songLink = extras.getString("songlink");
            this.songTitle = extras.getString("player_title");
            this.imgurl = extras.getString("imgurl");
            this.songartist = extras.getString("usr");
            this.sourceType = extras.getString("source", sourceType);
        }
        getResources().getString(R.string.stream);
        getResources().getString(R.string.api);
        // The array has one element and Math.random() lies in [0, 1), so (int)(Math.random() * 1)
        // is always 0 and clientId is AppConfig.clientId.
        final String[] array = {AppConfig.clientId};
        int random = (int) (Math.random() * 1);
        clientId = array[random];
        this.songperformance.setText(songartist);
        // A TextView scrolls a marquee only while selected and single-line; the title also gets
        // MARQUEE ellipsizing here.
        this.songperformance.setSelected(true);
        this.songperformance.setSingleLine(true);
        this.songtitle.setText(songTitle);
        this.songtitle.setSelected(true);
        this.songtitle.setSingleLine(true);
        this.songtitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // The bar uses a 0 to 100 scale that onStopTrackingTouch converts back to milliseconds.
        this.seekBar.setProgress(0);
        this.seekBar.setMax(100);
        this.progressTimeView = (TextView) this.findViewById(R.id.slidepanel_time_progress);
        this.totalTimeView = (TextView) this.findViewById(R.id.slidepanel_time_total);
        this.progressBar.setVisibility(View.VISIBLE);
        this.mediaPlayer = new MediaPlayer();
        this.progressHelper = new PlayerUtils();
        // The stream type is set before prepareAsync in the offline branch and before the stream
        // fetch is started.
        this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // With MyApps.isBlocked set, the loaded artwork and download button are hidden and the
        // fixed thumbnail and rate button shown. Otherwise Glide loads imgurl into imgbtn with
        // icloucher as placeholder and download is offered.
        if (MyApps.isBlocked) {
        	this.thumb.setVisibility(View.VISIBLE);
        	this.imgbtn.setVisibility(View.INVISIBLE);
        	download.setVisibility(View.INVISIBLE);
        	rateBtn.setVisibility(View.VISIBLE);
        }else{
        	download.setVisibility(View.VISIBLE);
        	rateBtn.setVisibility(View.INVISIBLE);
        	this.imgbtn.setVisibility(View.VISIBLE);
        	RequestBuilder<Drawable> request = Glide.with(this).load(this.imgurl);
        	request.placeholder(R.drawable.icloucher)
        	        .into(this.imgbtn);
        }
        // Each listener is built with this activity and works through its public fields and static
        // getters.
        this.sdMp3Button.setOnClickListener(new SdMp3ClickListener(this));
        this.playBtn.setOnClickListener(new PlayPauseClickListener(this));
        this.rwBtn.setOnClickListener(new RewindClickListener(this));
        this.ffBtn.setOnClickListener(new ForwardClickListener(this));
        this.download.setOnClickListener(new DownloadClickListener(this));
        if(this.mediaPlayer.isPlaying() || this.mediaPlayer.isLooping() || this.mediaPlayer != null){
        	handler.removeCallbacks(progressUpdater);
        	this.mediaPlayer.stop();
        	this.mediaPlayer.reset();
       }

       // Offline tracks pass songLink straight to setDataSource and prepare asynchronously; every
       // other source goes through fetchStream.
       if(sourceType.equals("offline")) {
            try {
            	mediaPlayer.reset(); 
                mediaPlayer.setDataSource(songLink);
                mediaPlayer.prepareAsync();
            } catch(IOException e){
                e.printStackTrace();
            }
        }else{
            fetchStream(songLink);
        }
        // These listeners are attached after prepareAsync is called; onCreate is still running on
        // the main thread, which is where the prepared callback is delivered, so it cannot fire
        // before it is set.
        this.mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
        this.mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
        this.seekBar.setOnSeekBarChangeListener(this);
    }
    
    /**
     * onPreExecute takes a partial wake lock and shows progressDialog, doInBackground copies the
     * body of sUrl[0] into songTitle + ".mp3" under the download folder, and onPostExecute
     * releases the lock and reports. A null result means success; any string is an error.
     */
    public class DownloadTask extends AsyncTask<String, Integer, String> {
        public Context context;
        public PowerManager.WakeLock wakeLock;
        public String path;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        public String doInBackground(String... sUrl) {
            InputStream input = null;
            FileOutputStream output = null;
            HttpURLConnection connection = null;
            try {
                // Only sUrl[0] is read; calling execute with no argument throws
                // ArrayIndexOutOfBoundsException, which the catch below turns into an error
                // string.
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                path = "sdcard/Download/";

                File folder = new File(path);
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                // songTitle is concatenated as is, so a null title yields "null.mp3".
                String  fileName = songTitle + ".mp3";
                File file = new File(folder, fileName);
                // Canonical paths resolve "../" segments, so a title that would place the file
                // outside the folder returns an error before any file is opened.
                if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                    return "Invalid file name: " + fileName;
                }

                // download the file
                input = connection.getInputStream();

                output = new FileOutputStream(file);

                // Each read may fill less than 8192 bytes, so only count bytes are written per
                // pass.
                byte data[] = new byte[8192];

                long total = 0;
                int count = 0;
                while ((count = input.read(data)) != -1) {
                    // allow canceling
                    if (isCancelled()) {
                        // A cancelled task gets onCancelled instead of onPostExecute, so no toast
                        // is shown; the finally block still closes both streams and disconnects.
                        input.close();
                        return null;
                    }

                    // total is a long, so total * 100 cannot overflow the way an int would past
                    // about 21 MB. For example, 250000 of 1000000 bytes publishes 250000 * 100 /
                    // 1000000 = 25.
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any failure, including a malformed URL or I/O error, returns the exception text,
                // which onPostExecute counts as failure.
                return e.toString();
            } finally {
                // Runs on every exit, including the HTTP and file-name returns; close errors are
                // swallowed so disconnect still runs.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    DownloadTask.class.getName());
            wakeLock.acquire();
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            progressDialog.setMessage("Downloads mp3 in progress!");
            super.onProgressUpdate(progress);
            progressDialog.setIndeterminate(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMax(100);
            progressDialog.setProgress(progress[0]);
        }

        @Override
        public void onPostExecute(String result) {
            wakeLock.release();
            progressDialog.dismiss();
            if (result != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PlayerActivity.this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    PlayerActivity.this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1343);
                    Toast.makeText(context, "Please allow app to access the storage file", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Download is not available", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "Download music succsesfully", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a dialog whose fixed HTML text is rendered by Html.fromHtml; the Ok button is handled
     * by PrivacyDialogListener with this activity.
     */
    public final void showPrivacyPolicy() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Privacy Policy");
          String privacyHtml = "<html><b>1.</b> Music provided by <b>SoundCloud</b> (http://www.soundcloud.com). "
                  + "All the songs, which are available through this application, is intended only for the use of your "
                  + "personal non-commercial use, you can see <u>Privacy Policy SoundCloud</u> (https://soundcloud.com/pages/privacy)." +
                  "<br/><br/>" +
                  "<b>2.</b> Because the music is from the writers who give their music for free, " +
                  "you will not find any commercial music here. Please do not give negative ratings just because you do not find what you want." +
                  "<br/><br/>" +
                  "<b>3.</b>This application uses of the SoundCloud API, please see their <u>API Terms of Use</u> " +
                  "(https://developers.soundcloud.com/docs/api/terms-of-use)</a></html>";
        builder.setMessage(Html.fromHtml(privacyHtml));
        builder.setPositiveButton("Ok", new PrivacyDialogListener(this));
        builder.create().show();
    }

}
