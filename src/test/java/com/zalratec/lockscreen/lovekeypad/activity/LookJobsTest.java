/*
 * Tests cover how the app looks. Picking a theme in a list and confirming it in a preview stores
 * the theme code, and each stored code gives the keypad its own key background. The chosen text
 * color and font are saved from the settings screen and then appear in both the preview and the
 * lock. Helpers read the first key's background resource and fetch RecyclerView rows after idling,
 * so layout has run. Preferences are committed before each activity is built, because the
 * activities read them when they are created.
 */
package com.zalratec.lockscreen.lovekeypad.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pokemon.lockscreen.love.keypad.R;
import com.zalratec.lockscreen.lovekeypad.MainActivity;
import com.zalratec.lockscreen.lovekeypad.fragment.ColorTabFragment;
import com.zalratec.lockscreen.lovekeypad.fragment.TextFontTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LookJobsTest {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * The first key of the first numpad row stands for the whole keypad's theme.
     */
    private static int firstKeyBackground(View root) {
        View key = ((ViewGroup) ((ViewGroup) root.findViewById(R.id.numpad_view)).getChildAt(0)).getChildAt(0);
        return shadowOf(key.getBackground()).getCreatedFromResId();
    }

    /**
     * Idling lets the RecyclerView lay out. findViewHolderForAdapterPosition returns null for a
     * row that isn't laid out, so asking for an off-screen position throws here.
     */
    private static View item(View root, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = root.findViewById(R.id.recycle_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Each theme row's theme_name view is a RadioButton, and a row is marked when that button is
     * checked.
     */
    private static boolean marked(Activity themes, int position) {
        return ((RadioButton) item(themes.getWindow().getDecorView(), position).findViewById(R.id.theme_name)).isChecked();
    }

    /**
     * Robolectric removes the returned intent from the queue, so each call yields the next started
     * activity.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pickingTheAltThemeStoresIt() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.theme_btn).performClick();
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class, next(main)).setup().get();
        assertEquals("Theme", themes.getSupportActionBar().getTitle());
        assertEquals("Alt", ((TextView) item(themes.getWindow().getDecorView(), 1).findViewById(R.id.theme_name)).getText().toString());
        assertTrue(marked(themes, 0));
        // Clicking row 1 opens the preview. Returning RESULT_CANCELED from it stores no theme.
        item(themes.getWindow().getDecorView(), 1).performClick();
        Intent preview = next(themes);
        shadowOf(themes).receiveResult(preview, Activity.RESULT_CANCELED, null);
        assertFalse(prefs.contains("KEY_CURRENT_THEME"));
        // The preview hides its action bar and already shows the alt keypad before anything is
        // confirmed.
        SettingThemeActivty alt = Robolectric.buildActivity(SettingThemeActivty.class, preview).setup().get();
        assertFalse(alt.getSupportActionBar().isShowing());
        assertEquals(R.drawable.key_alt_bg, firstKeyBackground(alt.getWindow().getDecorView()));
        alt.findViewById(R.id.btn_ok).performClick();
        assertTrue(alt.isFinishing());
        // Passing the preview's own result code and intent back to the theme list makes it store
        // 1994, show a toast and move the radio mark from row 0 to row 1.
        shadowOf(themes).receiveResult(preview, shadowOf(alt).getResultCode(), shadowOf(alt).getResultIntent());
        assertEquals(1994, prefs.getInt("KEY_CURRENT_THEME", 0));
        assertEquals("Theme changed", ShadowToast.getTextOfLatestToast());
        assertTrue(marked(themes, 1));
        assertFalse(marked(themes, 0));
    }

    @Test
    public void eachThemeCodeBuildsItsOwnKeypad() {
        // Parallel arrays: the keypad built for codes[i] must use background keys[i].
        int[] codes = {1993, 1994, 7};
        int[] keys = {R.drawable.key_default_bg, R.drawable.key_alt_bg, R.drawable.key_classic_bg};
        for (int i = 0; i < codes.length; i++) {
            // The code is committed before each activity is set up, because the keypad is built on
            // creation.
            prefs.edit().putInt("KEY_CURRENT_THEME", codes[i]).commit();
            SetPasswordActivity screen = Robolectric.setupActivity(SetPasswordActivity.class);
            assertEquals(keys[i], firstKeyBackground(screen.getWindow().getDecorView()));
        }
    }

    @Test
    public void savedTextStyleShowsInThePreviewAndTheLock() {
        SettingThemeActivty preview = Robolectric.setupActivity(SettingThemeActivty.class);
        // The preview's settings button opens SettingTextActivity, whose pager holds two tabs.
        preview.findViewById(R.id.btn_settings).performClick();
        Intent open = next(preview);
        SettingTextActivity settings = Robolectric.buildActivity(SettingTextActivity.class, open).setup().get();
        assertEquals("Settings", settings.getSupportActionBar().getTitle());
        assertEquals(2, ((ViewPager) settings.findViewById(R.id.view_pager)).getAdapter().getCount());
        TextView time = settings.findViewById(R.id.txt_time);
        Typeface before = time.getTypeface();
        Fragment colors = null;
        Fragment fonts = null;
        // The color and font tabs are found by their class among the fragment manager's fragments.
        for (Fragment tab : settings.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ColorTabFragment) colors = tab;
            if (tab instanceof TextFontTabFragment) fonts = tab;
        }
        // Row 3 of the color list is expected to give entry 3 of the color_picker array.
        int red = settings.getResources().getIntArray(R.array.color_picker)[3];
        item(colors.getView(), 3).performClick();
        assertEquals(red, time.getCurrentTextColor());
        // Font rows are TextViews, and the stored font name is the row label plus ".ttf".
        TextView font = (TextView) item(fonts.getView(), 0);
        font.performClick();
        assertNotSame(before, time.getTypeface());
        settings.findViewById(R.id.save_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertEquals(red, prefs.getInt("KEY_TEXT_COLOR", 0));
        assertEquals(font.getText() + ".ttf", prefs.getString("KEY_TEXT_FONT", null));
        // A RESULT_OK result makes the preview apply the saved color again.
        shadowOf(preview).receiveResult(open, Activity.RESULT_OK, null);
        assertEquals(red, ((TextView) preview.findViewById(R.id.txt_date)).getCurrentTextColor());
        // The lock reads the same preferences, so its time view shows the saved color and font.
        Robolectric.setupActivity(PasswordLockActivity.class);
        TextView lockTime = LockJobsTest.overlays().get(0).findViewById(R.id.txt_time);
        assertEquals(red, lockTime.getCurrentTextColor());
        assertNotSame(before, lockTime.getTypeface());
    }

    @Test
    public void savingWithoutAPickKeepsTheStoredFontAndColorAndBackingOutStoresNothing() {
        prefs.edit().putString("KEY_TEXT_FONT", "DejaVuSansMono.ttf").commit();
        SettingTextActivity settings = Robolectric.setupActivity(SettingTextActivity.class);
        // Backing out writes no color at all.
        settings.onBackPressed();
        assertFalse(prefs.contains("KEY_TEXT_COLOR"));
        settings = Robolectric.setupActivity(SettingTextActivity.class);
        // Saving with no picks rewrites the stored font unchanged and stores a nonzero color.
        settings.findViewById(R.id.save_btn).performClick();
        assertEquals("DejaVuSansMono.ttf", prefs.getString("KEY_TEXT_FONT", null));
        assertNotEquals(0, prefs.getInt("KEY_TEXT_COLOR", 0));
        // With a stored color, picking only a font and saving changes the font and keeps that
        // color.
        prefs.edit().putInt("KEY_TEXT_COLOR", 0xFF4CAF50).commit();
        settings = Robolectric.setupActivity(SettingTextActivity.class);
        for (Fragment tab : settings.getSupportFragmentManager().getFragments()) {
            if (tab instanceof TextFontTabFragment) item(tab.getView(), 0).performClick();
        }
        settings.findViewById(R.id.save_btn).performClick();
        assertNotEquals("DejaVuSansMono.ttf", prefs.getString("KEY_TEXT_FONT", null));
        assertEquals(0xFF4CAF50, prefs.getInt("KEY_TEXT_COLOR", 0));
    }
}
