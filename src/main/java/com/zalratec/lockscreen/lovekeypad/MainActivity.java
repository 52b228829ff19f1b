/*
 * Home screen whose activity is the single click listener for its four buttons, dispatching on the
 * clicked view's id. The lock button and a start with the RESET_PASS flag both reach the password
 * setup screen by the same helper, so both ask it to start the service. The other buttons each
 * start their own screen with a plain intent.
 */
package com.zalratec.lockscreen.lovekeypad;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalratec.lockscreen.lovekeypad.activity.BaseActivity;
import com.zalratec.lockscreen.lovekeypad.activity.PasswordLockActivity;
import com.zalratec.lockscreen.lovekeypad.activity.SetPasswordActivity;
import com.zalratec.lockscreen.lovekeypad.activity.SettingsActivity;
import com.zalratec.lockscreen.lovekeypad.activity.ThemeActivity;
import com.zalratec.lockscreen.lovekeypad.activity.WallpaperActivity;
import com.pokemon.lockscreen.love.keypad.R;

/**
 * The launcher screen. Started with RESET_PASS after a recovery code, it asks for a new password.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity's onCreate loads the settings and applies the stored language first, so the
        // layout set next is inflated with those texts.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.lock_btn).setOnClickListener(this);
        findViewById(R.id.theme_btn).setOnClickListener(this);
        findViewById(R.id.wallpaper_btn).setOnClickListener(this);
        findViewById(R.id.settings_btn).setOnClickListener(this);
        // The flag defaults to false, so an intent without it only shows the buttons.
        if (getIntent().getBooleanExtra(PasswordLockActivity.RESET_PASS, false)) {
            openSetPassword();
        }
    }

    @Override
    public void onClick(View v) {
        // An id matching none of the cases is ignored.
        switch (v.getId()) {
            case R.id.lock_btn:
                openSetPassword();
                break;
            case R.id.theme_btn:
                startActivity(new Intent(this, ThemeActivity.class));
                break;
            case R.id.wallpaper_btn:
                startActivity(new Intent(this, WallpaperActivity.class));
                break;
            case R.id.settings_btn:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
        }
    }

    /**
     * The new password turns the lock on, so SetPasswordActivity starts the service once it is confirmed.
     */
    private void openSetPassword() {
        Intent intent = new Intent(this, SetPasswordActivity.class);
        intent.putExtra(SetPasswordActivity.KEY_NEED_START_SERVICE, true);
        startActivity(intent);
    }
}
