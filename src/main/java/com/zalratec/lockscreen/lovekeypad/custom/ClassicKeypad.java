package com.zalratec.lockscreen.lovekeypad.custom;

import android.content.Context;
import android.widget.LinearLayout;

import com.pokemon.lockscreen.love.keypad.R;

/**
 * The classic keypad (any other theme code): grey rounded keys with dark digits.
 */
public class ClassicKeypad extends BaseKeypad {

    public ClassicKeypad(Context context, LinearLayout layout, KeypadListener listener) {
        super(context, layout, listener, R.layout.key_classic);
    }
}
