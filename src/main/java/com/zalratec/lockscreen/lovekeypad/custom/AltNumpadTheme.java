/*
 * Keypad variant that only chooses its key layout; BaseKeypad builds all ten digit keys from
 * R.layout.key_alt.
 */
package com.zalratec.lockscreen.lovekeypad.custom;

import android.content.Context;
import android.widget.LinearLayout;

import com.pokemon.lockscreen.love.keypad.R;

/**
 * The alt keypad (theme 1994): square purple keys.
 */
public class AltNumpadTheme extends BaseKeypad {

    public AltNumpadTheme(Context context, LinearLayout layout, KeypadListener listener) {
        super(context, layout, listener, R.layout.key_alt);
    }
}
