/*
 * Base of the app's activities. Before the framework's onCreate runs, it rebuilds the shared
 * settings from this activity and switches the resources' locale when a language code is stored.
 */
package com.zalratec.lockscreen.lovekeypad.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zalratec.lockscreen.lovekeypad.settings.AppSettings;

import java.util.Locale;

/**
 * Every screen loads the settings and shows its texts in the language stored under KEY_LANG.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppSettings.init(this);
        // With no value stored, the device's own locale is left unchanged.
        String lang = AppSettings.getInstance().getString("KEY_LANG", null);
        if (lang != null) {
            Resources resources = getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(new Locale(lang));
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        // Called last so the locale is in place before subclasses inflate their layouts after it.
        super.onCreate(savedInstanceState);
    }
}
