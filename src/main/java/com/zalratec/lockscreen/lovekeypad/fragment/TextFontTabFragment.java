/*
 * Shows a three-column grid from BaseFontPickerAdapter and passes the chosen font name up to the
 * hosting activity. The adapter reports the tap to this fragment, which forwards it through the
 * same listener interface it implements. When the host activity does not implement that interface,
 * the selection is dropped.
 */
package com.zalratec.lockscreen.lovekeypad.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalratec.lockscreen.lovekeypad.adapter.BaseFontPickerAdapter;
import com.pokemon.lockscreen.love.keypad.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class TextFontTabFragment extends BaseFragment implements BaseFontPickerAdapter.TextColorListener {
    private static final int SPAN_COUNT = 3;
    private static final int ITEM_SPACING = 20;

    RecyclerView recyclerView = null;
    BaseFontPickerAdapter adapter = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.text_font_style_tab_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        recyclerView.setLayoutManager(gridLayoutManager);
        // setListener returns the adapter, so creating it and registering this fragment fit in one
        // expression. Taps come back through onFontSelected.
        adapter = new BaseFontPickerAdapter(getActivity()).setListener(this);
        // Adds 20 px on the left, right and top of each cell and none at the bottom, using the
        // wallpaper tab's decoration.
        recyclerView.addItemDecoration(new WallpaperTabFragment.GridSpacingDecoration(ITEM_SPACING));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onFontSelected(String fontName) {
        // Forward the selection to the hosting activity when it listens for it
        if (getActivity() instanceof BaseFontPickerAdapter.TextColorListener) {
            // The instanceof check above guards this cast.
            BaseFontPickerAdapter.TextColorListener fontListener = (BaseFontPickerAdapter.TextColorListener) getActivity();
            fontListener.onFontSelected(fontName);
        }
    }
}
