/*
 * Keypad variant that passes R.layout.key_default to BaseKeypad, which inflates each digit key
 * from it.
 */
package com.zalratec.lockscreen.lovekeypad.custom;

import android.content.Context;
import android.widget.LinearLayout;

import com.pokemon.lockscreen.love.keypad.R;

/**
 * The default keypad (theme 1993): round pink keys.
 */
public class DefaultNumpadTheme extends BaseKeypad {

    public DefaultNumpadTheme(Context context, LinearLayout layout, KeypadListener listener) {
        super(context, layout, listener, R.layout.key_default);
    }
}
