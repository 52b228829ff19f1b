/*
 * Lets the user set a four-digit lock password by entering it twice on the themed keypad. The
 * first confirm press stores the entry and moves state from PASS_STATE_NONE to PASS_STATE_RETYPE.
 * A matching second entry saves KEY_LS_PASSWORD, sets RESULT_OK, shows an ad, starts
 * LockScreenService if the intent asked for it, and finishes. A mismatch returns to NONE with
 * everything cleared. passLength, passBuffer and the four symbols track the current entry. The
 * confirm button is enabled when the fourth digit arrives and disabled by delete or a state
 * change.
 */
package com.zalratec.lockscreen.lovekeypad.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aes.aesadsnetwork.AdManager;
import com.zalratec.lockscreen.lovekeypad.custom.AltNumpadTheme;
import com.zalratec.lockscreen.lovekeypad.custom.BaseKeypad;
import com.zalratec.lockscreen.lovekeypad.custom.ClassicKeypad;
import com.zalratec.lockscreen.lovekeypad.custom.DefaultNumpadTheme;
import com.zalratec.lockscreen.lovekeypad.custom.KeypadView;
import com.zalratec.lockscreen.lovekeypad.settings.AppSettings;
import com.zalratec.lockscreen.lovekeypad.utils.ScreenUtils;
import com.zalratec.lockscreen.lovekeypad.receiver.LockScreenService;
import com.pokemon.lockscreen.love.keypad.R;

/**
 * Implements KeypadListener so the keypad built in onCreate sends each digit to onDigitPressed.
 */
public class SetPasswordActivity extends BaseActivity implements View.OnClickListener, KeypadView.KeypadListener {

    public static final String KEY_NEED_START_SERVICE = "KEY_NEED_START_SERVICE";
    public static final int PASS_STATE_NONE = 0;
    public static final int PASS_STATE_RETYPE = 1;
    public static final int PASS_STATE_CONFIRMED = 2;
    private static final String TAG = SetPasswordActivity.class.getSimpleName();
    ImageView passSymbol1;
    ImageView passSymbol2;
    ImageView passSymbol3;
    ImageView passSymbol4;
    BaseKeypad keypad = null;
    int keypadTheme = ThemeActivity.THEME_CODE_DEFAULT;
    TextView hintText = null;
    ImageView deleteButton = null;
    private AppCompatButton confirmButton;
    private int passLength = 0;
    private StringBuffer passBuffer = new StringBuffer();


    /**
     * Moves NONE to RETYPE to CONFIRMED, or from RETYPE back to NONE when the two entries differ.
     */
    private int state = PASS_STATE_NONE;
    AdManager adHelper = null;
    /**
     * True when the launching intent asks for the lock to be enabled and its service started once
     * a password is saved.
     */
    private boolean needStartService = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adHelper = new AdManager(this, false);

        adHelper.loadAd();
        // Resets the entry state, then builds the keypad from the stored theme code with the same
        // choice the lock screen makes.
        passLength = 0;
        state = PASS_STATE_NONE;
        passBuffer = new StringBuffer();

        setContentView(R.layout.set_passwd_activity);
        getSupportActionBar().setTitle(getString(R.string.set_password));
        this.keypadTheme = AppSettings.getInstance().getInt("KEY_CURRENT_THEME", ThemeActivity.THEME_CODE_DEFAULT);

        // Any theme code other than ALT or DEFAULT falls back to the classic keypad.
        if (this.keypadTheme == ThemeActivity.THEME_CODE_ALT) {
            keypad = new AltNumpadTheme(this, (LinearLayout) this.findViewById(R.id.numpad_view), this);
        } else if (this.keypadTheme == ThemeActivity.THEME_CODE_DEFAULT) {
            keypad = new DefaultNumpadTheme(this, (LinearLayout) this.findViewById(R.id.numpad_view), this);
        } else {
            keypad = new ClassicKeypad(this, (LinearLayout) this.findViewById(R.id.numpad_view), this);
        }

        needStartService = getIntent().getBooleanExtra(KEY_NEED_START_SERVICE, false);

        hintText = (TextView) findViewById(R.id.hint_textview);
        deleteButton = (ImageView) findViewById(R.id.del_btn);
        deleteButton.setOnClickListener(this);

        bindViews();

    }

    private void bindViews() {
        this.passSymbol1 = (ImageView) findViewById(R.id.pass_symbol1);
        this.passSymbol2 = (ImageView) findViewById(R.id.pass_symbol2);
        this.passSymbol3 = (ImageView) findViewById(R.id.pass_symbol3);
        this.passSymbol4 = (ImageView) findViewById(R.id.pass_symbol4);

        this.confirmButton = (AppCompatButton) findViewById(R.id.confirm_btn);
        this.confirmButton.setOnClickListener(this);
    }

    /**
     * Holds the first entry while state is RETYPE, for comparison with the second.
     */
    private String currentPass = "";

    @Override
    public void onDigitPressed(View v, int digit) {

        // The fifth press is undone and ignored, so passLength stays between 0 and 4 and
        // passBuffer never holds more than four digits.
        passLength += 1;
        if (passLength >= 5) {
            passLength -= 1;
            return;
        }

        passBuffer.append(digit);
        Log.d(TAG, "passBuff length: " + passBuffer.length());
        if (passLength == 1) {
            this.passSymbol1.setImageResource(R.drawable.locked_symbol);
            com.aes.aesadsnetwork.anim.AnimUtils
                    .animate(passSymbol1);
        } else if (passLength == 2) {
            this.passSymbol2.setImageResource(R.drawable.locked_symbol);
            com.aes.aesadsnetwork.anim.AnimUtils
                    .animate(passSymbol2);
        } else if (passLength == 3) {
            this.passSymbol3.setImageResource(R.drawable.locked_symbol);
            com.aes.aesadsnetwork.anim.AnimUtils
                    .animate(passSymbol3);
        } else if (passLength == 4) {
            // The toast text depends on state. In CONFIRMED no toast is shown, but the button is
            // still enabled.
            if (state == PASS_STATE_NONE) {
                ScreenUtils.showToast(this, getResources().getString(R.string.press_next));
            } else if (state == PASS_STATE_RETYPE) {
                ScreenUtils.showToast(this, getResources().getString(R.string.press_confirm));
            }
            confirmButton.setEnabled(true);
            this.passSymbol4.setImageResource(R.drawable.locked_symbol);
            com.aes.aesadsnetwork.anim.AnimUtils
                    .animate(passSymbol4);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.del_btn:
                deleteDigit();
                break;

            case R.id.confirm_btn:
                // Once confirmed, a further press only logs. finish has already been called.
                if (state == PASS_STATE_CONFIRMED) {


                    Log.d(TAG, "PASS_STATE_CONFIRMED currentPass length: " + currentPass.length());


                    break;
                }

                // Moves the first entry into currentPass and clears the buffer. The button stays
                // disabled until four new digits arrive.
                if (state == PASS_STATE_NONE) {

                    currentPass = passBuffer.toString();
                    passBuffer = new StringBuffer();
                    passLength = 0;

                    clearPassSymbols();

                    hintText.setText(getResources().getString(R.string.retype_pass_confirm));

                    confirmButton.setText(getResources().getString(R.string.confirm));
                    confirmButton.setEnabled(false);

                    state = PASS_STATE_RETYPE;

                } else if (state == PASS_STATE_RETYPE) {

                    // Exact string comparison: for example, 1234 then 1243 fails, clears both
                    // entries and restarts from NONE.
                    if (currentPass.equals(passBuffer.toString())) {

                        AppSettings.getInstance().putString("KEY_LS_PASSWORD", currentPass);
                        state = PASS_STATE_CONFIRMED;
                        setResult(Activity.RESULT_OK);

                        adHelper.showAd();

                        // Only when the intent asked for it does this turn on
                        // KEY_ENABLE_LOCK_SCREEN and start the service.
                        if (needStartService) {
                            AppSettings.getInstance().putBoolean("KEY_ENABLE_LOCK_SCREEN", true);
                            startService(new Intent(this, LockScreenService.class));
                        }

                        finish();

                    } else {
                        state = PASS_STATE_NONE;

                        hintText.setText(getResources().getString(R.string.enter_new_unlock_pass));

                        confirmButton.setText(getResources().getString(R.string.next));
                        confirmButton.setEnabled(false);
                        currentPass = "";
                        passBuffer = new StringBuffer();
                        passLength = 0;
                        clearPassSymbols();

                        ScreenUtils.showToast(this, getResources().getString(R.string.wrong_password));
                        ScreenUtils.signalError(this);

                    }
                }
                Log.d(TAG, "currentPass length: " + currentPass.length());
                break;
        }
    }

    /**
     * Removes the last digit and empties its symbol. It also disables confirm, since fewer than
     * four digits remain. With no digits it does nothing.
     */
    private void deleteDigit() {
        if (passLength > 0) {
            passBuffer.deleteCharAt(passLength - 1);
            Log.d(TAG, "passBuff length: " + passBuffer.length());

            if (passLength == 1) {
                this.passSymbol1.setImageResource(R.drawable.empty_lock);
            } else if (passLength == 2) {
                this.passSymbol2.setImageResource(R.drawable.empty_lock);
            } else if (passLength == 3) {
                this.passSymbol3.setImageResource(R.drawable.empty_lock);
            } else if (passLength == 4) {
                this.passSymbol4.setImageResource(R.drawable.empty_lock);
            }

            passLength--;
            confirmButton.setEnabled(false);
        }
    }

    private void clearPassSymbols() {

        this.passSymbol1.setImageResource(R.drawable.empty_lock);
        this.passSymbol2.setImageResource(R.drawable.empty_lock);
        this.passSymbol3.setImageResource(R.drawable.empty_lock);
        this.passSymbol4.setImageResource(R.drawable.empty_lock);
    }

    /**
     * Shows an ad, then leaves without saving any entered password.
     */
    @Override
    public void onBackPressed() {

        adHelper.showAd();

        super.onBackPressed();
    }
}
