/*
 * Previews one keypad theme under a live clock and date that use the stored text style. The user
 * can confirm the theme or adjust the text settings first. ThemeActivity starts it with a
 * THEME_CODE_KEY extra. THEME_CODE_ALT and THEME_CODE_DEFAULT each build their own keypad in the
 * numpad layout, and every other code, THEME_CODE_EXTRA included, builds a ClassicKeypad. The
 * settings button opens SettingTextActivity for a result, and on RESULT_OK applyTextStyle rereads
 * the stored color and font. The OK button returns the starting intent, so the caller gets back
 * the theme code it sent.
 */
package com.zalratec.lockscreen.lovekeypad.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.lockscreen.lovekeypad.custom.AltNumpadTheme;
import com.zalratec.lockscreen.lovekeypad.custom.BaseKeypad;
import com.zalratec.lockscreen.lovekeypad.custom.ClassicKeypad;
import com.zalratec.lockscreen.lovekeypad.custom.DefaultNumpadTheme;
import com.zalratec.lockscreen.lovekeypad.settings.AppSettings;
import com.pokemon.lockscreen.love.keypad.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SettingThemeActivty extends BaseActivity implements View.OnClickListener {

    /**
     * Lets onActivityResult recognise the reply from SettingTextActivity.
     */
    private static final int REQUEST_CODE_SETTINGS = 2020;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM");
    private TextView timeText = null;
    private TextView dateText = null;
    private BroadcastReceiver timeReceiver = null;
    BaseKeypad keypad = null;
    private int themeCode = ThemeActivity.THEME_CODE_DEFAULT;
    private AppCompatButton okButton;
    private AppCompatImageButton settingsButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.setting_theme_activity);
        okButton = (AppCompatButton) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        settingsButton = (AppCompatImageButton) findViewById(R.id.btn_settings);
        settingsButton.setOnClickListener(this);
        // A missing extra previews the default theme.
        this.themeCode = getIntent().getIntExtra(ThemeActivity.THEME_CODE_KEY, ThemeActivity.THEME_CODE_DEFAULT);
        // Codes are matched by equality; anything other than the two listed codes falls through to
        // ClassicKeypad.
        if(themeCode == ThemeActivity.THEME_CODE_ALT){
            keypad = new AltNumpadTheme(this, (LinearLayout) findViewById(R.id.numpad_view), null);
        } else if(themeCode  == ThemeActivity.THEME_CODE_DEFAULT) {
            keypad = new DefaultNumpadTheme(this, (LinearLayout) findViewById(R.id.numpad_view), null);
        }else{
            keypad = new ClassicKeypad(this, (LinearLayout) findViewById(R.id.numpad_view), null);
        }

        dateText = (TextView) findViewById(R.id.txt_date);
        timeText = (TextView) findViewById(R.id.txt_time);
        // Needs dateText and timeText bound first, which the two lines above do.
        applyTextStyle();

        // Set at once because the receiver only fires at minute changes.
        dateText.setText(dateFormat.format(new Date()));
        timeText.setText(timeFormat.format(new Date()));
        timeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Updates both time and date each minute, so the preview date changes at midnight.
                if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {
                    try {
                        timeText.setText(timeFormat.format(new Date()));
                        dateText.setText(dateFormat.format(new Date()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        };
        registerReceiver(timeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));

    }

    @Override
    protected void onDestroy() {
        if (timeReceiver != null) {
            unregisterReceiver(timeReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_settings:
                Intent intent = new Intent(this, SettingTextActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SETTINGS);
                break;
            case R.id.btn_ok:
                // Returning the starting intent hands THEME_CODE_KEY back, which ThemeActivity
                // reads from the result data.
                setResult(RESULT_OK, getIntent());
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restyles only when the text settings were saved; a back press there leaves the preview
        // unchanged.
        if (requestCode == REQUEST_CODE_SETTINGS && resultCode == RESULT_OK) {
            applyTextStyle();
        }
    }

    /**
     * Reads the text color and font from AppSettings on each call, so it shows whatever
     * SettingTextActivity saved last.
     */
    private void applyTextStyle() {
        dateText.setTextColor(AppSettings.getTextColor());
        timeText.setTextColor(AppSettings.getTextColor());
        try {
            // A null value means no font has been saved, and the current typeface is kept; a font
            // file that fails to load is caught here.
            final String storedFont = AppSettings.getInstance().getString("KEY_TEXT_FONT", null);
            if (storedFont != null) {
                Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/" + storedFont);
                timeText.setTypeface(myFont);
                dateText.setTypeface(myFont);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
