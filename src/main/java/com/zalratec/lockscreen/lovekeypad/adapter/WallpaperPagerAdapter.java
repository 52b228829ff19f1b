/*
 * Pager adapter whose page count and titles both come from a string array read once in the
 * constructor. getItem hands each new tab fragment its type through an argument Bundle.
 */
package com.zalratec.lockscreen.lovekeypad.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalratec.lockscreen.lovekeypad.fragment.WallpaperTabFragment;
import com.pokemon.lockscreen.love.keypad.R;

/**
 * One wallpaper tab per TAB_TYPE_0..6, titled from R.array.wallpaper_tabs.
 */
public class WallpaperPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles;

    public WallpaperPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        titles = context.getResources().getStringArray(R.array.wallpaper_tabs);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // Tab types run consecutively from TAB_TYPE_0: position 2 gets TAB_TYPE_0 + 2, so the
        // array's order must match the type order.
        args.putInt("TAB_TYPE", WallpaperTabFragment.TAB_TYPE_0 + position);
        WallpaperTabFragment fragment = new WallpaperTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
