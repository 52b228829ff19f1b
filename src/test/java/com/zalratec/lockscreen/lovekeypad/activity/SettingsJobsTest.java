/*
 * Tests cover the preference screen opened from the main screen. The lock checkbox starts and
 * stops the lock service. A language pick restarts the screen in that language, and an unknown
 * stored language falls back to the first entry. Changing the password does not start the service,
 * and the feedback and link entries start outside intents. click() finds a preference's row in the
 * fragment's ListView and performs an item click, as a user tap would. It then idles, so dialogs
 * and started intents are ready for the asserts.
 */
package com.zalratec.lockscreen.lovekeypad.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pokemon.lockscreen.love.keypad.R;
import com.zalratec.lockscreen.lovekeypad.MainActivity;
import com.zalratec.lockscreen.lovekeypad.receiver.LockScreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private SettingsActivity settings() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.settings_btn).performClick();
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * The preferences live in a platform PreferenceFragment tagged "SettingsFrag", not in a
     * support fragment.
     */
    private static PreferenceFragment fragment(SettingsActivity activity) {
        return (PreferenceFragment) activity.getFragmentManager().findFragmentByTag("SettingsFrag");
    }

    /**
     * Each row is matched to the preference by object identity, and the row is then clicked
     * through the list, which is how the preference list dispatches clicks. A key with no row
     * clicks nothing.
     */
    private static void click(SettingsActivity activity, String key) {
        ListView list = fragment(activity).getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == fragment(activity).findPreference(key)) {
                list.performItemClick(adapter.getView(i, null, list), i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lockCheckboxStartsAndStopsTheService() {
        SettingsActivity activity = settings();
        assertEquals("Settings", activity.getSupportActionBar().getTitle());
        // The root screen holds two top-level entries.
        assertEquals(2, fragment(activity).getPreferenceScreen().getPreferenceCount());
        CheckBoxPreference lock = (CheckBoxPreference) fragment(activity).findPreference("bsoft_enable_ls");
        assertFalse(lock.isChecked());
        // The first click checks the box, starts LockScreenService and sets the flag. The second
        // click unchecks it, stops the service and clears the flag.
        click(activity, "bsoft_enable_ls");
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(prefs.getBoolean("KEY_ENABLE_LOCK_SCREEN", false));
        click(activity, "bsoft_enable_ls");
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(prefs.getBoolean("KEY_ENABLE_LOCK_SCREEN", true));
    }

    @Test
    public void pickingALanguageRestartsInIt() {
        SettingsActivity activity = settings();
        ListPreference language = (ListPreference) fragment(activity).findPreference("bsoft_language");
        assertArrayEquals(new CharSequence[]{"English", "French"}, language.getEntries());
        assertEquals("en", language.getValue());
        assertEquals("English", language.getSummary());
        click(activity, "bsoft_language");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fr", prefs.getString("KEY_LANG", null));
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // The restarted instance shows a French title and keeps "fr" selected.
        SettingsActivity french = Robolectric.buildActivity(SettingsActivity.class, restart).setup().get();
        assertEquals("Paramètres", french.getSupportActionBar().getTitle());
        assertEquals("fr", ((ListPreference) fragment(french).findPreference("bsoft_language")).getValue());
    }

    @Test
    public void anUnlistedLanguageFallsBackToTheFirst() {
        // "de" is not among the list's values, so the list shows its first entry, "en", instead.
        prefs.edit().putString("KEY_LANG", "de").commit();
        ListPreference language = (ListPreference) fragment(settings()).findPreference("bsoft_language");
        assertEquals("en", language.getValue());
        assertEquals("English", language.getSummary());
    }

    @Test
    public void changePasswordDoesNotStartTheService() {
        SettingsActivity activity = settings();
        click(activity, "change_passwd_key");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SetPasswordActivity screen = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
        // Two rounds of 5678 followed by a button press enter the password and then confirm it.
        for (int round = 0; round < 2; round++) {
            LockJobsTest.type(screen.getWindow().getDecorView(), "5678");
            screen.findViewById(R.id.confirm_btn).performClick();
        }
        assertEquals("5678", prefs.getString("KEY_LS_PASSWORD", null));
        // Unlike the path from the main screen, this path stores the password without starting the
        // service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void feedbackFacebookAndTwitterOpenTheirIntents() {
        SettingsActivity activity = settings();
        // Feedback starts an ACTION_SENDTO intent with a mailto address and a subject. The next
        // two entries start intents whose data points to each site.
        click(activity, "feedback_key");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@example.com", mail.getDataString());
        assertEquals("Keypad Lock", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        click(activity, "fb_key");
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("facebook.com"));
        click(activity, "tweet_key");
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("twitter.com"));
    }
}
