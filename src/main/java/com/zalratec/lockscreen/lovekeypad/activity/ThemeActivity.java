/*
 * Shows the keypad themes in a two-column grid and stores the one the user confirms. A tap in
 * ThemeListAdapter reaches onThemeSelected, which opens SettingThemeActivty for a result with the
 * theme code. When that screen returns RESULT_OK, the code in its result is stored as
 * KEY_CURRENT_THEME, the grid is redrawn and a toast confirms the change.
 */
package com.zalratec.lockscreen.lovekeypad.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.zalratec.lockscreen.lovekeypad.adapter.ThemeListAdapter;
import com.zalratec.lockscreen.lovekeypad.fragment.WallpaperTabFragment;
import com.zalratec.lockscreen.lovekeypad.utils.ScreenUtils;
import com.zalratec.lockscreen.lovekeypad.settings.AppSettings;
import com.pokemon.lockscreen.love.keypad.R;

public class ThemeActivity extends BaseActivity implements ThemeListAdapter.OnThemeSelectedListener {

    /**
     * Theme codes sent under THEME_CODE_KEY; SettingThemeActivty tells them apart only by
     * equality.
     */
    public static final int THEME_CODE_DEFAULT = 1993;
    public static final int THEME_CODE_ALT = 1994;
    public static final int THEME_CODE_EXTRA = 1990;
    public static final String THEME_CODE_KEY = "KEY_THEME_CODE";
    /**
     * Same value as THEME_CODE_DEFAULT, so either name selects the same keypad.
     */
    public static final int THEME_CODE_DEFAULT_NUMPAD = THEME_CODE_DEFAULT;

    /**
     * Constants
     */
    private static final int REQUEST_CODE_THEME = 2016;
    /**
     * Number of grid columns.
     */
    private static final int SPAN_COUNT = 2;

    /**
     * Private variables
     */
    private RecyclerView recyclerView = null;
    private ThemeListAdapter adapter = null;

    /**
     * Logger
     */
    private static final String TAG = ThemeActivity.class.getSimpleName();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_activity);
        getSupportActionBar().setTitle(getString(R.string.theme));
        this.recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        adapter = new ThemeListAdapter(this).setOnThemeSelectedListener(this);
        GridLayoutManager manager = new GridLayoutManager(this, SPAN_COUNT);
        recyclerView.setLayoutManager(manager);
        // Reuses the spacing decoration of the wallpaper grid, with 10 as its spacing argument.
        recyclerView.addItemDecoration(new WallpaperTabFragment.GridSpacingDecoration(10));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onThemeSelected(final int themeCode) {
        Log.d(TAG, "theme code: " + themeCode);
        Intent intent = new Intent(this, SettingThemeActivty.class);
        intent.putExtra(THEME_CODE_KEY, themeCode);
        startActivityForResult(intent, REQUEST_CODE_THEME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_THEME && resultCode == RESULT_OK) {
            // A result without the extra stores THEME_CODE_DEFAULT.
            final int themeCode = data.getIntExtra(THEME_CODE_KEY, THEME_CODE_DEFAULT);
            Log.d(TAG, "got back theme code: " + themeCode);
            AppSettings.getInstance().putInt("KEY_CURRENT_THEME", themeCode);
            // Rebinds every item so the grid can reflect the newly stored theme.
            adapter.notifyDataSetChanged();
            ScreenUtils.showToast(ThemeActivity.this, getResources()
                    .getString(R.string.changed_theme));
        }
    }


}
