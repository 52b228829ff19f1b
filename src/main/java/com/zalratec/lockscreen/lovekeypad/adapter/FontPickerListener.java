/*
 * RecyclerView adapter over a caller-supplied colour array. Each row is a plain View built in code
 * whose background is the colour at its position, and it uses BaseFontPickerAdapter's ItemHolder
 * instead of declaring its own. Taps are ignored while no listener is set.
 */
package com.zalratec.lockscreen.lovekeypad.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * The colour swatches of the text settings; a tap hands the swatch's colour to the listener.
 */
public class FontPickerListener extends RecyclerView.Adapter<BaseFontPickerAdapter.ItemHolder> {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    /**
     * Swatch height in dp, converted to pixels by the display density: 48 dp at density 2.0 gives
     * 96 px, and the int cast truncates any fraction.
     */
    private static final int SWATCH_DP = 48;

    private final Context context;
    private final int[] colors;
    private OnColorSelectedListener listener = null;

    public FontPickerListener(Context context, int[] colors) {
        this.context = context;
        // The array is held as given, so changing it needs the adapter to be notified before rows
        // reflect it.
        this.colors = colors;
    }

    public void setListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseFontPickerAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View swatch = new View(context);
        swatch.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (SWATCH_DP * context.getResources().getDisplayMetrics().density)));
        return new BaseFontPickerAdapter.ItemHolder(swatch);
    }

    @Override
    public void onBindViewHolder(BaseFontPickerAdapter.ItemHolder holder, int position) {
        final int color = colors[position];
        holder.itemView.setBackgroundColor(color);
        // Set on every bind because holders are recycled between positions; the listener field is
        // read at tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onColorSelected(color);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }
}
