/*
 * Builds the settings screen from setting_layout and gives every preference inside each top-level
 * category one click handler. Clicks on the feedback, Facebook, Twitter and change-password
 * entries open the matching screen. A change to the lock-screen checkbox starts or stops
 * LockScreenService and copies the new state into AppSettings. A language change stores the chosen
 * code and restarts the activity. The change listener is registered in onResume and removed in
 * onPause, so changes made while paused are not acted on here.
 */
package com.zalratec.lockscreen.lovekeypad.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.util.Log;

import com.aes.aesadsnetwork.utils.SocialUtils;
import com.zalratec.lockscreen.lovekeypad.activity.SetPasswordActivity;
import com.zalratec.lockscreen.lovekeypad.receiver.LockScreenService;
import com.zalratec.lockscreen.lovekeypad.settings.AppSettings;
import com.pokemon.lockscreen.love.keypad.R;

import java.util.Locale;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.setting_layout);

        bindClickListeners(this);
        setupLanguagePreference();

        CheckBoxPreference checkBoxPreference = (CheckBoxPreference) findPreference("bsoft_enable_ls");
        // The checkbox is set from AppSettings rather than from its own stored value. This runs
        // before onResume registers the change listener, so setting it here neither starts nor
        // stops the service.
        checkBoxPreference.setChecked(AppSettings.getInstance().getBoolean("KEY_ENABLE_LOCK_SCREEN", false));
    }

    // Every top-level preference is expected to be a category
    private void bindClickListeners(Preference.OnPreferenceClickListener listener) {
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            // The cast throws ClassCastException if a top-level item is not a category. Only the
            // direct children of each category get the listener.
            PreferenceCategory preferenceCategory = (PreferenceCategory) getPreferenceScreen().getPreference(i);
            for (int j = 0; j < preferenceCategory.getPreferenceCount(); j++) {
                preferenceCategory.getPreference(j).setOnPreferenceClickListener(listener);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Log.d("tag", "onPreferenceClick: " + preference);
        if (preference.getKey().equals("bsoft_enable_ls")) {
        } else if (preference.getKey().equals("bsoft_language")) {

        }
        else if (preference.getKey().equals("email_us_key")) {

        }else if (preference.getKey().equals("feedback_key")) {
            SocialUtils.sendFeedback(getActivity(), getResources().getString(R.string.app_name), getResources().getString(R.string.bsoft_email));

        } else if (preference.getKey().equals("fb_key")) {
            SocialUtils.openFacebook(getActivity());

        } else if (preference.getKey().equals("tweet_key")) {
            SocialUtils.openTwitter(getActivity());

        } else if (preference.getKey().equals("change_passwd_key")) {
            Intent intent = new Intent(getActivity(), SetPasswordActivity.class);
            intent.putExtra("KEY_NEED_START_SERVICE", false);
            startActivity(intent);

        }
        // Returning false leaves the default click handling in place, so the checkbox still
        // toggles and the language list still opens its dialog.
        return false;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("bsoft_enable_ls")) {
            CheckBoxPreference checkBoxPreference = (CheckBoxPreference) findPreference(key);
            // The preference value is already saved when this callback fires, so isChecked
            // reflects the new state.
            if (checkBoxPreference.isChecked()) {
                getActivity().startService(new Intent(getActivity(), LockScreenService.class));
            } else {
                getActivity().stopService(new Intent(getActivity(), LockScreenService.class));
            }
            AppSettings.getInstance().putBoolean("KEY_ENABLE_LOCK_SCREEN", checkBoxPreference.isChecked());

        } else if (key.equals("bsoft_language")) {
            // A null value skips saving to AppSettings, but the activity is still restarted below.
            String languageToLoad = sharedPreferences.getString(key, null);
            Log.d("tag", "languageToLoad: " + languageToLoad);
            if (languageToLoad != null) {
                AppSettings.getInstance().putString("KEY_LANG", languageToLoad);
            }
            // Restart the activity so the new language is applied
            getActivity().finish();
            getActivity().startActivity(getActivity().getIntent());
        }
    }

    private void setupLanguagePreference() {
        try {
            String currentLang = AppSettings.getInstance().getString("KEY_LANG", null);
            String[] languageCodes = getResources().getStringArray(R.array.entries_list_language);
            String[] displayLangNames = new String[languageCodes.length];

            for (int i = 0; i < languageCodes.length; i++) {
                // Each code becomes a name in the device's current language. For example, "fr"
                // shows as "French" on an English-language device.
                displayLangNames[i] = new Locale(languageCodes[i]).getDisplayLanguage();
            }

            ListPreference languagePref =
                    (ListPreference) findPreference("bsoft_language");
            languagePref.setEntries(displayLangNames);
            languagePref.setEntryValues(languageCodes);

            // With no saved choice, the device's default language is tried instead.
            if (currentLang == null) {
                currentLang = Locale.getDefault().getLanguage();
            }

            // findIndexOfValue returns -1 when the code is not among the entry values.
            int index = languagePref.findIndexOfValue(currentLang);

            // Fall back to the first entry when the language is not listed
            if (index == -1) {
                index = 0;
            }
            // The summary is built from the code at the chosen index, not from currentLang, so
            // after a fallback it shows the first entry's name. setValueIndex saves the value, but
            // the change listener is not registered yet, so this does not trigger the restart.
            Locale currentLocale = new Locale(languageCodes[index]);
            languagePref.setValueIndex(index);
            languagePref.setSummary(currentLocale.getDisplayLanguage());
        } catch (Exception ex) {
            // Any failure, such as a missing array or preference, is only printed. The screen
            // still opens, and the language list may be left partly set up.
            ex.printStackTrace();
        }
    }
}
