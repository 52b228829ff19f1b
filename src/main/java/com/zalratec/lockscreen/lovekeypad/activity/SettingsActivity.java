/*
 * Shows SettingsFragment in the container view, with the action bar titled from the settings
 * string; the fragment can be found later by the tag "SettingsFrag".
 */
package com.zalratec.lockscreen.lovekeypad.activity;

import android.os.Bundle;

import com.zalratec.lockscreen.lovekeypad.fragment.SettingsFragment;
import com.pokemon.lockscreen.love.keypad.R;

public class SettingsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        getSupportActionBar().setTitle(getString(R.string.settings));
        getFragmentManager().beginTransaction().replace(R.id.container,
                new SettingsFragment(), "SettingsFrag").commit();
    }
}
