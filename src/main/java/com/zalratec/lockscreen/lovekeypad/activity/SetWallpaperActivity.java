/*
 * Shows a full-screen lock-screen preview of one candidate wallpaper, with a live clock, date and
 * battery readout, and lets the user apply it or save it to the gallery. The caller picks the
 * source with the WP_TYPE_KEY extra. Local mode shows the temporary file "bg_lck_tmp" in the app's
 * files/wp folder, and URL mode downloads the WP_URL_KEY image with Glide and keeps a copy of the
 * bitmap. onCreate reads both extras, then initViews binds every view before registerReceivers and
 * loadWallpaper run, because both of them write to those views. Applying writes a file in
 * files/wp, stores the type in AppSettings, shows an ad and closes the screen.
 */
package com.zalratec.lockscreen.lovekeypad.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aes.aesadsnetwork.AdManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalratec.lockscreen.lovekeypad.utils.ScreenUtils;
import com.zalratec.lockscreen.lovekeypad.indicator.BatteryIndicator;
import com.zalratec.lockscreen.lovekeypad.settings.AppSettings;
import com.pokemon.lockscreen.love.keypad.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Class for set wallpaper
 */

public class SetWallpaperActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Constants
     */
    public static final int WP_TYPE_NONE = 0;
    /**
     * Values for the WP_TYPE_KEY extra, which are also stored under the same key when a wallpaper
     * is applied; loadWallpaper and onClick branch on them, and any other value loads no image.
     */
    public static final int WP_TYPE_LOCAL = 1;
    public static final int WP_TYPE_URL = 2;
    public static final String WP_TYPE_KEY = "KEY_WP_TYPE";
    /**
     * Extra key for the image address; it is read only in URL mode, and if the extra is missing
     * imageUrl is null and nothing is downloaded.
     */
    public static final String WP_URL_KEY = "KEY_WP_URL_IMG";

    /**
     * Layouts
     */
    LinearLayout controllerLayout;
    ImageView downloadButton;
    ImageView setWallpaperButton;
    BroadcastReceiver timeReceiver;
    /**
     * Used only when the starting intent has no WP_TYPE_KEY extra, so a bare launch previews the
     * local file.
     */
    private int wpType = WP_TYPE_LOCAL;
    private String imageUrl = "";
    TextView timeText = null;
    TextView dateText = null;
    TextView percentageText = null;
    ImageView batteryImage = null;
    ImageView wallpaperImage = null;
    AdManager adManager = null;
    /**
     * Mutable copy of the downloaded image, set only in URL mode once Glide delivers it; while it
     * is null the download button does nothing and the URL branch of the set button saves nothing.
     */
    private Bitmap bitmap = null;
    private ProgressBar progressBar = null;
    /**
     * 24-hour pattern, so quarter past two in the afternoon shows as 14:15; dateFormat gives text
     * like "Tue, 05 Mar" in the default locale.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM");
    /**
     * Registered for the sticky ACTION_BATTERY_CHANGED broadcast, so it runs once as soon as it is
     * registered and again on every battery change.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A full battery counts as charging, so the indicator keeps its charging look after
            // charging stops at 100%.
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status
                    == BatteryManager.BATTERY_STATUS_FULL;
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Integer percentage: a level of 37 on a scale of 50 gives 37 * 100 / 50 = 74; a
            // missing level or a scale of zero falls back to 50 instead of dividing by zero.
            int percentage = (level >= 0 && scale > 0) ? level * 100 / scale : 50;
            if (percentageText != null) {
                percentageText.setText(String.valueOf(percentage) + "%");
            }
            if (batteryImage != null) {
                BatteryIndicator.update(batteryImage, percentage, isCharging);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call and the
        // fullscreen flags come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wallpaper);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The ad is loaded at start so it can be ready when onClick calls showAd after a wallpaper
        // is applied.
        adManager = new AdManager(this, false);
        adManager.loadAd();
        // Keeps the WP_TYPE_LOCAL default when the extra is absent.
        wpType = getIntent().getIntExtra(WP_TYPE_KEY, wpType);
        imageUrl = getIntent().getStringExtra(WP_URL_KEY);
        initViews();
    }


    /**
     * Starts the image load for the current wpType; progressBar and controllerLayout must already
     * be bound, which initViews does before calling this.
     */
    private void loadWallpaper() {
        wallpaperImage = (ImageView) findViewById(R.id.wp_img);
        // A solid drawable fills the view until Glide delivers a result.
        wallpaperImage.setImageResource(R.drawable.color_primary_dark);
        // The screen size is passed to override so the decoded image matches the display instead
        // of the source's full resolution.
        Point point = ScreenUtils.getScreenSize(this);
        if (wpType == WP_TYPE_LOCAL) {
            progressBar.setVisibility(View.GONE);
            controllerLayout.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.GONE);
            // WallpaperActivity writes this same temporary file before it opens this screen in
            // local mode.
            File file = new File(this.getFilesDir() + "/wp/", "bg_lck_tmp");
            // Disk and memory caches are skipped because each newly picked image overwrites the
            // same path, and a cached result could show the previous picture.
            Glide
                    .with(SetWallpaperActivity.this)
                    .load(file)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .override(point.x, point.y)
                    .error(R.drawable.ic_bg)
                    .placeholder(R.drawable.color_primary_dark)
                    .centerCrop()
                    .into(wallpaperImage);


        } else if (imageUrl != null && wpType == WP_TYPE_URL) {
            // The controls are made visible only in onResourceReady, so the buttons appear once
            // there is a bitmap to act on.
            progressBar.setVisibility(View.VISIBLE);
            Glide.with(this).load(imageUrl).asBitmap().error(R.drawable.ic_bg)
                    .override(point.x, point.y)
                    .placeholder(R.drawable.color_primary_dark).centerCrop().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    progressBar.setVisibility(View.GONE);
                    controllerLayout.setVisibility(View.VISIBLE);
                    wallpaperImage.setImageBitmap(resource);
                    // A mutable copy is kept so the saved or exported image is a separate bitmap
                    // from the one Glide manages for the view.
                    bitmap = resource.copy(resource.getConfig(), true);
                }
            });
        }
    }

    /**
     * Binds the views and button listeners, then starts the receivers and the wallpaper load, in
     * that order.
     */
    private void initViews() {
        timeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {
                    try {
                        timeText.setText(timeFormat.format(new Date()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        };
        timeText = (TextView) findViewById(R.id.txt_time);
        dateText = (TextView) findViewById(R.id.txt_date);
        timeText.setTextColor(AppSettings.getTextColor());
        dateText.setTextColor(AppSettings.getTextColor());
        percentageText = (TextView) findViewById(R.id.txtPercentage);
        batteryImage = (ImageView) findViewById(R.id.battery_img);
        controllerLayout = (LinearLayout) findViewById(R.id.controller_ll);
        downloadButton = (ImageView) findViewById(R.id.download_btn);
        setWallpaperButton = (ImageView) findViewById(R.id.set_wp_btn);
        downloadButton.setOnClickListener(this);
        setWallpaperButton.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Must run after the text views are bound, because it writes the first time and date into
        // them at once.
        registerReceivers();
        loadWallpaper();
    }

    private void registerReceivers() {
        // Filled in right away because ACTION_TIME_TICK fires only at minute changes; the date is
        // set once here, and the receiver below updates only the time.
        dateText.setText(dateFormat.format(new Date()));
        timeText.setText(timeFormat.format(new Date()));
        timeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {
                    try {
                        timeText.setText(timeFormat.format(new Date()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        };
        // ACTION_TIME_TICK is delivered only to receivers registered in code, so this registration
        // is what keeps the clock moving.
        registerReceiver(timeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers are registered during onCreate, so each is unregistered exactly once
        // here.
        unregisterReceiver(this.batteryReceiver);
        unregisterReceiver(timeReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download_btn:
                if (bitmap != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    // Adds the bitmap to the device's MediaStore image collection on the main
                    // thread, so the progress bar is shown and hidden within this same call.
                    MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Wallpaper", "Lock Screen Wallpaper");
                    ScreenUtils.showToast(this, getResources().getString(R.string.downloaded_wp));
                    progressBar.setVisibility(View.GONE);
                }
                break;
            case R.id.set_wp_btn:
                progressBar.setVisibility(View.VISIBLE);
                if (bitmap != null && wpType == WP_TYPE_URL) {
                    // Creates the folder if needed; when it already exists mkdir returns false,
                    // which is ignored.
                    new File(this.getFilesDir() + "/wp/").mkdir();
                    File internetWp = new File(this.getFilesDir() + "/wp/", "bg_lck_internet");
                    internetWp.delete();
                    String internetWpPath = internetWp.getAbsolutePath();
                    // Only a successful save stores the type, shows the toast, shows the ad and
                    // closes the screen.
                    if (ScreenUtils.saveBitmap(bitmap, internetWpPath)) {
                        AppSettings.getInstance().putInt(WP_TYPE_KEY, wpType);
                        ScreenUtils.showToast(SetWallpaperActivity.this,
                                getResources().getString(R.string.set_wp_done));
                        adManager.showAd();
                        finish();
                    }
                } else if (wpType == WP_TYPE_LOCAL) {
                    // Local mode applies the preview by copying the temporary file "bg_lck_tmp"
                    // through ScreenUtils.decodeStream into "bg_lck".
                    File lockWp = new File(this.getFilesDir() + "/wp/", "bg_lck");
                    File localWp = new File(this.getFilesDir() + "/wp/", "bg_lck_tmp");
                    new File(this.getFilesDir() + "/wp/").mkdir();
                    lockWp.delete();
                    FileInputStream fileInputStream = null;
                    try {
                        fileInputStream = new FileInputStream(localWp);
                        FileOutputStream fileOutputStream = new FileOutputStream(lockWp);
                        if (ScreenUtils.decodeStream(fileInputStream, fileOutputStream)) {
                            // The type is stored and the toast shown only when the copy reports
                            // success.
                            AppSettings.getInstance().putInt(WP_TYPE_KEY, WP_TYPE_LOCAL);
                            ScreenUtils.showToast(SetWallpaperActivity.this,
                                    getResources().getString(R.string.set_wp_done));
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Runs whether or not the copy succeeded, so the screen closes in both cases.
                    adManager.showAd();
                    finish();
                }
                break;
        }
    }
}
