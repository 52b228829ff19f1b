/*
 * Robolectric tests cover the keypad lock from end to end. They set a password from the main
 * screen and check that the service opens the lock when the screen turns off. They also cover
 * unlocking, wrong codes, recovery codes and incoming calls. Activities read the default shared
 * preferences, so each test commits its values before it builds an activity. The lock draws its
 * views as window-manager overlays rather than in its own window, so tests find them through
 * overlays(). Delayed work runs only when the main looper is idled or its clock is moved forward.
 */
package com.zalratec.lockscreen.lovekeypad.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pokemon.lockscreen.love.keypad.R;
import com.zalratec.lockscreen.lovekeypad.MainActivity;
import com.zalratec.lockscreen.lovekeypad.receiver.LockScreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Scans every row of the numpad for each digit and clicks each Button whose label equals that
     * digit. For example, "12" clicks key 1 and then key 2. A digit with no matching key is
     * skipped without error. Two keys with the same label would both be clicked. Every child of a
     * row must be a Button, otherwise the cast throws.
     */
    static void type(View root, String digits) {
        ViewGroup keypad = root.findViewById(R.id.numpad_view);
        for (char digit : digits.toCharArray()) {
            for (int row = 0; row < keypad.getChildCount(); row++) {
                ViewGroup keys = (ViewGroup) keypad.getChildAt(row);
                for (int i = 0; i < keys.getChildCount(); i++) {
                    Button key = (Button) keys.getChildAt(i);
                    if (key.getText().toString().equals(String.valueOf(digit))) {
                        key.performClick();
                    }
                }
            }
        }
    }

    /**
     * A pin dot counts as empty only if its drawable was created from the empty_lock resource. Any
     * other drawable reads as filled.
     */
    private static boolean empty(View root, int symbol) {
        ImageView image = root.findViewById(symbol);
        return shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.empty_lock;
    }

    /** The views added to the window manager, beside the activities' own windows. */
    static List<View> overlays() {
        // Idling first runs any posted adds or removals, so the window manager's list is current.
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow's view list is copied into a new ArrayList, so the removeIf below leaves the
        // shadow's own list untouched.
        List<View> views = new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews());
        // Dropping decor views leaves only the added overlays, in the order they were added. Index
        // 0 is then the lock view and index 1 a dialog shown above it.
        views.removeIf(view -> view.getClass().getSimpleName().equals("DecorView"));
        return views;
    }

    /**
     * Runs the tasks that are ready now, then moves the looper clock forward so tasks scheduled
     * within that span also run. For example, 500 ms lets the delayed unlock finish.
     */
    private static void waitFor(long milliseconds) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
    }

    /**
     * The password is committed synchronously before the activity is built, so the lock sees it
     * from its first frame.
     */
    private PasswordLockActivity lock(String password) {
        prefs.edit().putString("KEY_LS_PASSWORD", password).commit();
        return Robolectric.buildActivity(PasswordLockActivity.class).setup().get();
    }

    /**
     * Goes through the main screen's lock button, so SetPasswordActivity gets exactly the intent
     * that main sends.
     */
    private SetPasswordActivity setPasswordFromMain() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.lock_btn).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
    }

    @Test
    public void setPasswordStoresItAndStartsTheLock() {
        SetPasswordActivity screen = setPasswordFromMain();
        View root = screen.getWindow().getDecorView();
        Button button = screen.findViewById(R.id.confirm_btn);
        assertEquals("Set password", screen.getSupportActionBar().getTitle());
        type(root, "1234");
        // After four digits the fourth dot is filled and a toast asks the user to press Next.
        assertFalse(empty(root, R.id.pass_symbol4));
        assertEquals("Press Next", ShadowToast.getTextOfLatestToast());
        // The first press moves to the confirm stage: the hint and label change, and the button
        // stays disabled until four digits are entered again.
        button.performClick();
        assertEquals("Retype the password to confirm", ((TextView) screen.findViewById(R.id.hint_textview)).getText());
        assertEquals("Confirm", button.getText().toString());
        assertFalse(button.isEnabled());
        type(root, "1234");
        // A matching second entry stores the password, sets the enable flag, starts
        // LockScreenService and finishes the screen.
        button.performClick();
        assertEquals("1234", prefs.getString("KEY_LS_PASSWORD", null));
        assertTrue(prefs.getBoolean("KEY_ENABLE_LOCK_SCREEN", false));
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void setPasswordRules() {
        SetPasswordActivity screen = setPasswordFromMain();
        View root = screen.getWindow().getDecorView();
        Button button = screen.findViewById(R.id.confirm_btn);
        // Typing "12" and deleting once removes only the last digit, leaving dot 1 filled and dot
        // 2 empty.
        type(root, "12");
        screen.findViewById(R.id.del_btn).performClick();
        assertTrue(empty(root, R.id.pass_symbol2));
        assertFalse(empty(root, R.id.pass_symbol1));
        // "1" plus "234" makes four digits, which enables the button. One delete drops back to
        // three and disables it again.
        type(root, "234");
        assertTrue(button.isEnabled());
        screen.findViewById(R.id.del_btn).performClick();
        assertFalse(button.isEnabled());
        type(root, "4");
        button.performClick();
        // A confirm entry that differs (9999 against 1234) toasts, vibrates for 200 ms, clears the
        // dots and returns the button to Next. Nothing is stored and the screen stays open.
        type(root, "9999");
        button.performClick();
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertEquals(200, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals("Next", button.getText().toString());
        assertTrue(empty(root, R.id.pass_symbol1));
        assertNull(prefs.getString("KEY_LS_PASSWORD", null));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void screenOffShowsTheLockUntilTheServiceStops() {
        // Theme code 1994 is the one the next asserts expect to give the key_alt_bg keypad.
        prefs.edit().putInt("KEY_TEXT_COLOR", 0xFF00FF00).putInt("KEY_CURRENT_THEME", 1994).commit();
        // The service is created and started before the broadcast, because the lock should launch
        // only while the service runs.
        ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling delivers the screen-off broadcast to the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PasswordLockActivity.class.getName(), intent.getComponent().getClassName());
        // An activity started from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // intent must carry it.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Robolectric.buildActivity(PasswordLockActivity.class, intent).setup();
        View root = overlays().get(0);
        TextView time = root.findViewById(R.id.txt_time);
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), time.getText().toString());
        assertEquals(new SimpleDateFormat("EEE, dd MMM").format(new Date()), ((TextView) root.findViewById(R.id.txt_date)).getText().toString());
        assertEquals(0xFF00FF00, time.getCurrentTextColor());
        View key = ((ViewGroup) ((ViewGroup) root.findViewById(R.id.numpad_view)).getChildAt(0)).getChildAt(0);
        assertEquals(R.drawable.key_alt_bg, shadowOf(key.getBackground()).getCreatedFromResId());
        Bitmap wallpaper = ((BitmapDrawable) ((ImageView) root.findViewById(R.id.img_wp)).getDrawable()).getBitmap();
        assertEquals(R.drawable.ic_bg, shadowOf(wallpaper).getCreatedFromResId());
        // Once the service is destroyed, a second screen-off starts nothing, which shows that the
        // receiver lives only as long as the service.
        service.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theStoredCodeUnlocks() {
        PasswordLockActivity lock = lock("1234");
        View root = overlays().get(0);
        // One digit is typed and deleted first, so the correct code that follows is entered from
        // an empty pin.
        type(root, "1");
        root.findViewById(R.id.del_btn).performClick();
        type(root, "1234");
        // The unlock is delayed: the lock finishes and removes its overlay only after 500 ms of
        // looper time.
        assertFalse(lock.isFinishing());
        waitFor(500);
        assertTrue(lock.isFinishing());
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void wrongCodesShakeClearAndShowTheForgetButtonAfterFive() {
        PasswordLockActivity lock = lock("1234");
        View root = overlays().get(0);
        View forget = root.findViewById(R.id.forget_pass_holder);
        // Five wrong entries in a row. Each one fills all four dots, then a shake animation runs,
        // and after 300 ms the dots clear. The forget holder becomes visible only on the fifth
        // entry.
        for (int i = 1; i <= 5; i++) {
            type(root, "9999");
            assertFalse(empty(root, R.id.pass_symbol4));
            assertEquals(i == 5 ? View.VISIBLE : View.GONE, forget.getVisibility());
            // Idling lets the posted shake start, so pass_symbol has a recorded animation.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(shadowOf((View) root.findViewById(R.id.pass_symbol)).getAnimations().isEmpty());
            waitFor(300);
            assertTrue(empty(root, R.id.pass_symbol1) && empty(root, R.id.pass_symbol4));
        }
        assertEquals(200, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertFalse(lock.isFinishing());
        // After five failures the right code still unlocks and hides the forget holder again. The
        // long wait covers every pending delay.
        type(root, "1234");
        waitFor(15000);
        assertEquals(View.GONE, forget.getVisibility());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void recoveryCodeOpensANewPassword() {
        PasswordLockActivity lock = lock("1234");
        // Tapping forget adds the recovery dialog as a second overlay above the lock.
        overlays().get(0).findViewById(R.id.forget_pass).performClick();
        View dialog = overlays().get(1);
        TextView wrong = dialog.findViewById(R.id.wrongPassTV);
        // Verifying with an empty field leaves the wrong-code message hidden.
        dialog.findViewById(R.id.verify_btn).performClick();
        assertEquals(View.GONE, wrong.getVisibility());
        ((EditText) dialog.findViewById(R.id.et_recovery)).setText("33CF4DRTM-98GH5JK6T");
        // A rejected code shows the message and keeps both overlays in place.
        dialog.findViewById(R.id.verify_btn).performClick();
        assertEquals(View.VISIBLE, wrong.getVisibility());
        assertEquals(2, overlays().size());
        ((EditText) dialog.findViewById(R.id.et_recovery)).setText("98GH5JK6T");
        // An accepted code removes both overlays, finishes the lock and starts main with
        // RESET_PASS set. Main then forwards to SetPasswordActivity.
        dialog.findViewById(R.id.verify_btn).performClick();
        assertTrue(overlays().isEmpty());
        assertTrue(lock.isFinishing());
        Intent main = shadowOf(lock).getNextStartedActivity();
        assertTrue(main.getBooleanExtra(PasswordLockActivity.RESET_PASS, false));
        MainActivity reset = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(SetPasswordActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedRecoveryCodesReplaceTheBuiltInOnes() {
        // Codes stored under recovery_codes in this separate preferences file replace the built-in
        // list. So the code accepted in the previous test now fails, while "CD34", taken from the
        // stored value, unlocks.
        app.getSharedPreferences("AdmobAsyncTask", Context.MODE_PRIVATE).edit().putString("recovery_codes", "AB12-CD34").commit();
        PasswordLockActivity lock = lock("1234");
        overlays().get(0).findViewById(R.id.forget_pass).performClick();
        View dialog = overlays().get(1);
        ((EditText) dialog.findViewById(R.id.et_recovery)).setText("98GH5JK6T");
        dialog.findViewById(R.id.verify_btn).performClick();
        assertFalse(lock.isFinishing());
        ((EditText) dialog.findViewById(R.id.et_recovery)).setText("CD34");
        dialog.findViewById(R.id.verify_btn).performClick();
        assertTrue(lock.isFinishing());
    }

    @Test
    public void anIncomingCallEndsTheLock() {
        PasswordLockActivity lock = lock("1234");
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow telephony manager delivers a ringing state to listeners. The lock then
        // removes its overlay and finishes without any code.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "123");
        assertTrue(overlays().isEmpty());
        assertTrue(lock.isFinishing());
    }
}
