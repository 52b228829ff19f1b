/*
 * Pager adapter whose page count follows the TITLES array. Each getItem call builds a new fragment
 * for the FragmentPagerAdapter to keep: position 0 a colour tab, any other a font tab.
 */
package com.zalratec.lockscreen.lovekeypad.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalratec.lockscreen.lovekeypad.fragment.ColorTabFragment;
import com.zalratec.lockscreen.lovekeypad.fragment.TextFontTabFragment;

/**
 * The two tabs of the text settings: colours and fonts.
 */
public class SettingsPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"Colors", "Fonts"};

    public SettingsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 gets the font tab, so adding a title needs a matching branch
        // here.
        return position == 0 ? new ColorTabFragment() : new TextFontTabFragment();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
