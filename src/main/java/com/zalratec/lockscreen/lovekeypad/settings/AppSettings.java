/*
 * Process-wide wrapper over the default SharedPreferences. init builds the single instance, and
 * the typed getters and putters read and write keys through it. Writes use apply, so they take
 * effect in memory at once and reach disk in the background. init must run before getInstance or
 * getTextColor are used, since instance stays null until then.
 */
package com.zalratec.lockscreen.lovekeypad.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

/**
 * The app's stored settings, in the default shared preferences (the same file as the settings screen's).
 */
public class AppSettings {

    private static AppSettings instance = null;
    private final SharedPreferences prefs;

    private AppSettings(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void init(Context context) {
        // Keeps the application context so the instance does not hold the calling activity or
        // service; each call replaces the previous instance.
        instance = new AppSettings(context.getApplicationContext());
    }

    public static AppSettings getInstance() {
        return instance;
    }

    /**
     * The stored text colour of the clock, white when none is stored.
     */
    public static int getTextColor() {
        return instance.getInt("KEY_TEXT_COLOR", Color.WHITE);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
