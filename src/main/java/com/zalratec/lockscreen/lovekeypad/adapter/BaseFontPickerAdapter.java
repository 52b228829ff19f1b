/*
 * Lists font assets in a RecyclerView. The constructor reads the folder's file names once, and
 * each row is a centred TextView built in code. Binding sets the row's text, its typeface and a
 * click handler for that row's file.
 */
package com.zalratec.lockscreen.lovekeypad.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;

/**
 * The fonts under assets/fonts, each name shown in its own typeface; a tap hands the font's file name to the listener.
 */
public class BaseFontPickerAdapter extends RecyclerView.Adapter<BaseFontPickerAdapter.ItemHolder> {

    /**
     * Called with the font's file name, extension included: a file named "Sample.ttf" is passed as
     * "Sample.ttf", while the row shows "Sample".
     */
    public interface TextColorListener {
        void onFontSelected(String fontName);
    }

    private static final String FONT_FOLDER = "fonts";

    private final Context context;
    private final String[] fonts;
    /**
     * Null until setListener is called; taps are dropped until then.
     */
    private TextColorListener listener = null;

    public BaseFontPickerAdapter(Context context) {
        this.context = context;
        String[] files;
        try {
            files = context.getAssets().list(FONT_FOLDER);
        } catch (IOException e) {
            e.printStackTrace();
            files = new String[0];
        }
        fonts = files;
    }

    /**
     * Returns the adapter so the call can be chained after the constructor.
     */
    public BaseFontPickerAdapter setListener(TextColorListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView fontView = new TextView(context);
        fontView.setGravity(Gravity.CENTER);
        fontView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        fontView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(fontView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final String font = fonts[position];
        TextView fontView = (TextView) holder.itemView;
        // Cuts the name at its last dot, so "My.Font.ttf" shows as "My.Font"; each file is
        // expected to have an extension.
        fontView.setText(font.substring(0, font.lastIndexOf('.')));
        // The path is relative to the assets root and matches the folder listed in the
        // constructor.
        fontView.setTypeface(Typeface.createFromAsset(context.getAssets(), FONT_FOLDER + "/" + font));
        // A new click handler is set on each bind because holders are reused across positions; the
        // captured font is the one for this position.
        fontView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so a listener set after binding still receives
                // taps.
                if (listener != null) {
                    listener.onFontSelected(font);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }

    /**
     * Holder with no fields of its own; FontPickerListener reuses it for its colour swatches.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        ItemHolder(View itemView) {
            super(itemView);
        }
    }
}
