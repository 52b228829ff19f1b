/*
 * Robolectric test that sets up MainActivity and takes the theme, wallpaper and settings buttons
 * in turn. For each, it checks the label and visibility, clicks the button, and checks that the
 * next started activity is the matching screen.
 */
package com.zalratec.lockscreen.lovekeypad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.pokemon.lockscreen.love.keypad.R;
import com.zalratec.lockscreen.lovekeypad.activity.SettingsActivity;
import com.zalratec.lockscreen.lovekeypad.activity.ThemeActivity;
import com.zalratec.lockscreen.lovekeypad.activity.WallpaperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void buttonsOpenTheirScreens() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The three arrays line up by index; the lock button is not covered here.
        int[] buttons = {R.id.theme_btn, R.id.wallpaper_btn, R.id.settings_btn};
        String[] texts = {"Themes", "Wallpapers", "Settings"};
        Class<?>[] screens = {ThemeActivity.class, WallpaperActivity.class, SettingsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            Button button = main.findViewById(buttons[i]);
            assertEquals(texts[i], button.getText().toString());
            assertEquals(true, button.isShown());
            button.performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // the intent from its own click.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
