package com.zalratec.lockscreen.lovekeypad.custom;

import android.view.View;

/**
 * A keypad of digit keys.
 */
public interface KeypadView {

    interface KeypadListener {
        void onDigitPressed(View v, int digit);
    }
}
