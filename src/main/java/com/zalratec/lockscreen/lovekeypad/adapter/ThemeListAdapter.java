/*
 * RecyclerView adapter over a fixed list of three theme codes, with names taken by position from
 * the theme_names string array. onCreateViewHolder builds the matching keypad class into the
 * item's numpad_view preview and passes a null listener, so the preview keys take no clicks.
 * Binding sets the name and checks the radio button when the row's code equals the
 * KEY_CURRENT_THEME setting. It also wires the row tap to hand that code to the listener.
 */
package com.zalratec.lockscreen.lovekeypad.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.zalratec.lockscreen.lovekeypad.activity.ThemeActivity;
import com.zalratec.lockscreen.lovekeypad.custom.AltNumpadTheme;
import com.zalratec.lockscreen.lovekeypad.custom.ClassicKeypad;
import com.zalratec.lockscreen.lovekeypad.custom.DefaultNumpadTheme;
import com.zalratec.lockscreen.lovekeypad.settings.AppSettings;
import com.pokemon.lockscreen.love.keypad.R;

/**
 * The keypad themes, each with a preview of its keypad and its name; the stored theme is marked.
 */
public class ThemeListAdapter extends RecyclerView.Adapter<ThemeListAdapter.ThemeHolder> {

    public interface OnThemeSelectedListener {
        void onThemeSelected(int themeCode);
    }

    /**
     * Row order: position i shows THEME_CODES[i] with names[i], so theme_names needs at least
     * three entries in this order.
     */
    private static final int[] THEME_CODES = {ThemeActivity.THEME_CODE_DEFAULT, ThemeActivity.THEME_CODE_ALT,
            ThemeActivity.THEME_CODE_EXTRA};

    private final Context context;
    private final String[] names;
    private OnThemeSelectedListener listener = null;

    public ThemeListAdapter(Context context) {
        this.context = context;
        names = context.getResources().getStringArray(R.array.theme_names);
    }

    public ThemeListAdapter setOnThemeSelectedListener(OnThemeSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Each theme has its own view type, so a holder keeps the keypad preview it was built with.
     */
    @Override
    public int getItemViewType(int position) {
        return THEME_CODES[position];
    }

    /**
     * viewType here is a theme code from getItemViewType. Codes other than ALT and DEFAULT fall to
     * ClassicKeypad, so THEME_CODE_EXTRA previews the classic keys.
     */
    @Override
    public ThemeHolder onCreateViewHolder(ViewGroup parent, int themeCode) {
        View view = LayoutInflater.from(context).inflate(R.layout.theme_item, parent, false);
        LinearLayout preview = (LinearLayout) view.findViewById(R.id.numpad_view);
        if (themeCode == ThemeActivity.THEME_CODE_ALT) {
            // The keypad object is not kept: its constructor fills the preview layout, which is
            // all the row needs.
            new AltNumpadTheme(context, preview, null);
        } else if (themeCode == ThemeActivity.THEME_CODE_DEFAULT) {
            new DefaultNumpadTheme(context, preview, null);
        } else {
            new ClassicKeypad(context, preview, null);
        }
        return new ThemeHolder(view);
    }

    @Override
    public void onBindViewHolder(ThemeHolder holder, int position) {
        final int themeCode = THEME_CODES[position];
        holder.name.setText(names[position]);
        // The setting is read on every bind, so after the stored theme changes the list must be
        // rebound, for example with notifyDataSetChanged, for the check to move.
        holder.name.setChecked(themeCode == AppSettings.getInstance().getInt("KEY_CURRENT_THEME",
                ThemeActivity.THEME_CODE_DEFAULT));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after binding still
                // receives the code.
                if (listener != null) {
                    listener.onThemeSelected(themeCode);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return THEME_CODES.length;
    }

    static class ThemeHolder extends RecyclerView.ViewHolder {
        final RadioButton name;

        ThemeHolder(View itemView) {
            super(itemView);
            name = (RadioButton) itemView.findViewById(R.id.theme_name);
        }
    }
}
