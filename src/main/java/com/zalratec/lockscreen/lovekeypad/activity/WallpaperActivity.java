/*
 * Shows the wallpaper tabs from WallpaperPagerAdapter and a floating button for picking an image
 * from any app that provides image content. The picked image's URI is turned into a file path, and
 * the file is copied through ScreenUtils.decodeStream into the temporary file "bg_lck_tmp" in the
 * app's files/wp folder. SetWallpaperActivity then opens in local mode to preview that file. When
 * a step fails, a toast is shown and no exception leaves the activity.
 */
package com.zalratec.lockscreen.lovekeypad.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.aes.aesadsnetwork.AdManager;
import com.zalratec.lockscreen.lovekeypad.adapter.WallpaperPagerAdapter;
import com.zalratec.lockscreen.lovekeypad.utils.ScreenUtils;
import com.pokemon.lockscreen.love.keypad.R;

import io.karim.MaterialTabs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class WallpaperActivity extends BaseActivity {

    private static final String TAG = WallpaperActivity.class.getSimpleName();
    /**
     * Matches the picker's reply in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 2016;
    private ViewPager viewPager = null;
    private MaterialTabs tabs = null;
    Toolbar toolbar;
    private WallpaperPagerAdapter pagerAdapter = null;
    AdManager adManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_activity);
        adManager = new AdManager(this, false);
        adManager.loadAd();
        getSupportActionBar().setTitle(getString(R.string.wallpapers));
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabs = (MaterialTabs) findViewById(R.id.material_tabs);
        pagerAdapter = new WallpaperPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        tabs.setViewPager(viewPager);
        findViewById(R.id.float_action_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImagePicker();
            }
        });
    }

    private void openImagePicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Pick image"), REQUEST_CODE_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: requestCode: " + requestCode);
        Log.d(TAG, "onActivityResult: resultCode: " + resultCode);
        Log.d(TAG, "onActivityResult: data: " + data);
        // A cancelled pick returns a different result code and is ignored.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK) {
            handlePickedImage(data);
        }
    }

    /**
     * Copies the picked image to the temporary preview file and opens the preview when the copy
     * succeeds.
     */
    private void handlePickedImage(Intent data) {
        try {
            final Uri uri = data.getData();
            // If no path can be resolved, the File constructor throws NullPointerException, which
            // the outer catch shows as a toast.
            String realPath = ScreenUtils.getRealPath(this, uri);
            Log.d(TAG, "onActivityResult: realPath: " + realPath);
            File file = new File(realPath);
            if (!file.exists()) {
                ScreenUtils.showToast(WallpaperActivity.this, getResources().getString(R.string.file_not_exist));
            } else {
                FileInputStream fileInputStream;
                File localWp = new File(this.getFilesDir() + "/wp/", "bg_lck_tmp");
                new File(this.getFilesDir() + "/wp/").mkdir();
                // The old temporary file is removed first, and the folder is created if missing;
                // mkdir returns false when the folder already exists.
                localWp.delete();
                try {
                    fileInputStream = new FileInputStream(file);
                    FileOutputStream fileOutputStream = new FileOutputStream(localWp);
                    // Starts the preview only after a successful copy, since SetWallpaperActivity
                    // reads this same file.
                    if (ScreenUtils.decodeStream(fileInputStream, fileOutputStream)) {
                        Log.d(TAG, "decoded file ok");
                        Intent intent = new Intent(this, SetWallpaperActivity.class);
                        intent.putExtra(SetWallpaperActivity.WP_TYPE_KEY, SetWallpaperActivity.WP_TYPE_LOCAL);
                        startActivity(intent);
                    } else {
                        ScreenUtils.showToast(WallpaperActivity.this, getResources().getString(R.string.failed_to_get_image));
                    }
                } catch (IOException e) {
                    // Covers files that exist but cannot be opened for reading or writing.
                    e.printStackTrace();
                    ScreenUtils.showToast(WallpaperActivity.this, e.getMessage());
                }
            }

        } catch (Exception e) {
            ScreenUtils.showToast(WallpaperActivity.this, e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
