/*
 * Shows a five-column grid of colors read from the color_picker integer array and passes a tapped
 * color up to the hosting activity. The adapter calls back into this fragment through
 * onColorSelected. The fragment forwards the color only when the activity implements the same
 * listener interface. With any other host, the selection goes nowhere.
 */
package com.zalratec.lockscreen.lovekeypad.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalratec.lockscreen.lovekeypad.adapter.FontPickerListener;
import com.pokemon.lockscreen.love.keypad.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class ColorTabFragment extends BaseFragment implements FontPickerListener.OnColorSelectedListener {
    private static final int SPAN_COUNT = 5;
    private static final int ITEM_SPACING = 20;

    RecyclerView recyclerView = null;
    FontPickerListener adapter = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.text_style_tab_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Context context = getActivity();
        // Each array entry is a packed ARGB int taken straight from resources, and the whole array
        // is handed to the adapter unchanged.
        int[] colors = context.getResources().getIntArray(R.array.color_picker);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new FontPickerListener(getActivity(), colors);
        // Registering this fragment as the listener routes every tap into onColorSelected below.
        adapter.setListener(this);
        // The decoration is shared with the wallpaper tab. It adds 20 px on the left, right and
        // top of each cell and none at the bottom.
        recyclerView.addItemDecoration(new WallpaperTabFragment.GridSpacingDecoration(ITEM_SPACING));
        recyclerView.setAdapter(adapter);
    }



    @Override
    public void onColorSelected(int color) {
        // Forward the selection to the hosting activity when it listens for it
        if (getActivity() instanceof FontPickerListener.OnColorSelectedListener) {
            // The instanceof check above guards this cast.
            FontPickerListener.OnColorSelectedListener colorPickerListener = (FontPickerListener.OnColorSelectedListener) getActivity();
            colorPickerListener.onColorSelected(color);
        }
    }
}
