/*
 * Lets the user choose the lock screen's text color and font and previews them on a live clock and
 * date. The pages of SettingsPagerAdapter are shown in a ViewPager with tabs, and the activity
 * implements the picker listener interfaces. onColorSelected and onFontSelected restyle the
 * preview and remember the choice. Nothing is stored until the save button writes KEY_TEXT_COLOR
 * to AppSettings, and KEY_TEXT_FONT too if a font was picked. It then returns RESULT_OK, which
 * SettingThemeActivty uses to restyle its own preview.
 */
package com.zalratec.lockscreen.lovekeypad.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import com.zalratec.lockscreen.lovekeypad.adapter.BaseFontPickerAdapter;
import com.zalratec.lockscreen.lovekeypad.adapter.FontPickerListener;
import com.zalratec.lockscreen.lovekeypad.adapter.SettingsPagerAdapter;
import com.zalratec.lockscreen.lovekeypad.settings.AppSettings;
import com.pokemon.lockscreen.love.keypad.R;

import io.karim.MaterialTabs;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SettingTextActivity extends BaseActivity implements View.OnClickListener, FontPickerListener.OnColorSelectedListener, BaseFontPickerAdapter.TextColorListener {

    private ViewPager viewPager = null;
    private MaterialTabs tabs = null;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM");
    private TextView timeText = null;
    private TextView dateText = null;
    private BroadcastReceiver timeReceiver = null;
    /**
     * Starts as the stored color, so saving without picking a color keeps it.
     */
    private int selectedColor;
    /**
     * Stays null until a font is picked; saving then leaves the stored font unchanged.
     */
    private String selectedFont = null;
    private AppCompatButton saveButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_text_activity);
        getSupportActionBar().setTitle(getString(R.string.settings));
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabs = (MaterialTabs) findViewById(R.id.material_tabs);
        SettingsPagerAdapter pagerAdapter = new SettingsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabs.setViewPager(viewPager);
        saveButton = (AppCompatButton) findViewById(R.id.save_btn);
        saveButton.setOnClickListener(this);
        initViews();
    }

    /**
     * Shows the stored style and the current time and date, then starts the per-minute updates.
     */
    private void initViews() {
        dateText = (TextView) findViewById(R.id.txt_date);
        timeText = (TextView) findViewById(R.id.txt_time);
        // Seeding from the stored value means save writes back the same color if the user never
        // picks one.
        selectedColor = AppSettings.getTextColor();
        dateText.setTextColor(AppSettings.getTextColor());
        timeText.setTextColor(AppSettings.getTextColor());
        dateText.setText(dateFormat.format(new Date()));
        timeText.setText(timeFormat.format(new Date()));
        try {
            // The stored value is a file name under assets/fonts; if there is none, the default
            // typeface stays, and a failure to load the font is caught so the preview still opens.
            final String storedFont = AppSettings.getInstance().getString("KEY_TEXT_FONT", null);
            if (storedFont != null) {
                Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/" + storedFont);
                timeText.setTypeface(myFont);
                dateText.setTypeface(myFont);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        timeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both time and date are rewritten on every tick, so the date rolls over at
                // midnight.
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
        // Registered here and released in onDestroy; the null check there covers a failure before
        // this line.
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
    public void onColorSelected(final int clr) {
        // Only remembers the color and restyles the preview; nothing is stored until save.
        selectedColor = clr;
        dateText.setTextColor(clr);
        timeText.setTextColor(clr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_btn:
                // The color is written on every save, even when it was not changed.
                AppSettings.getInstance().putInt("KEY_TEXT_COLOR", selectedColor);
                if (selectedFont != null) {
                    AppSettings.getInstance().putString("KEY_TEXT_FONT", selectedFont);
                }
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onFontSelected(String fontName) {
        selectedFont = fontName;
        // Loads from the same "fonts/" asset folder as the stored font in initViews.
        Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/" + fontName);
        timeText.setTypeface(myFont);
        dateText.setTypeface(myFont);
    }
}
