package com.zalratec.lockscreen.lovekeypad.indicator;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.ImageView;

import com.pokemon.lockscreen.love.keypad.R;

/**
 * Shows the battery level as the filled part of the battery image, green while charging.
 */
public class BatteryIndicator {

    public static void update(ImageView image, int percent, boolean charging) {
        ClipDrawable level = new ClipDrawable(ContextCompat.getDrawable(image.getContext(), R.drawable.battery),
                Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // ClipDrawable levels run from 0 to 10000.
        level.setLevel(percent * 100);
        level.setColorFilter(charging ? Color.GREEN : Color.WHITE, PorterDuff.Mode.SRC_IN);
        image.setImageDrawable(level);
    }
}
