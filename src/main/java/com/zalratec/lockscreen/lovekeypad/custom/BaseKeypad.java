package com.zalratec.lockscreen.lovekeypad.custom;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Fills a LinearLayout with the digit keys 1-9 and 0, in rows of three, each key inflated from the theme's key layout.
 * The rows share the height the layout is given, so the keys shrink or grow to fit it.
 * Presses go to the listener; with no listener (a preview) the keys take no clicks.
 */
public class BaseKeypad implements KeypadView, View.OnClickListener {

    private static final int KEYS_PER_ROW = 3;
    private final KeypadListener listener;

    public BaseKeypad(Context context, LinearLayout layout, KeypadListener listener, int keyLayout) {
        this.listener = listener;
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < 10; i++) {
            if (i % KEYS_PER_ROW == 0) {
                row = new LinearLayout(context);
                row.setGravity(Gravity.CENTER);
                row.setWeightSum(KEYS_PER_ROW);
                layout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            int digit = (i + 1) % 10;
            Button key = (Button) LayoutInflater.from(context).inflate(keyLayout, row, false);
            key.setText(String.valueOf(digit));
            key.setTag(digit);
            if (listener != null) {
                key.setOnClickListener(this);
            } else {
                key.setClickable(false);
            }
            row.addView(key);
        }
    }

    @Override
    public void onClick(View v) {
        listener.onDigitPressed(v, (Integer) v.getTag());
    }
}
