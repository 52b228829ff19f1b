/*
 * Loads wallpaper image paths for one tab type in the background and shows them as a three-column
 * grid of thumbnails. Tapping a thumbnail opens SetWallpaperActivity with that image's URL. If the
 * hosting activity implements WallpaperLoadTask.OnWallpaperLoadListener, it is told when loading
 * starts, during view creation. It also receives the loaded paths after the grid updates. The
 * adapter holds the same list object as the fragment, so results are written into that list in
 * place and the adapter is notified.
 */
package com.zalratec.lockscreen.lovekeypad.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;

import com.andexert.library.RippleView;
import com.bumptech.glide.Glide;
import com.zalratec.lockscreen.lovekeypad.activity.SetWallpaperActivity;
import com.zalratec.lockscreen.lovekeypad.task.WallpaperLoadTask;
import com.zalratec.lockscreen.lovekeypad.utils.ScreenUtils;
import com.pokemon.lockscreen.love.keypad.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link Fragment} subclass.
 */
public class WallpaperTabFragment extends BaseFragment implements WallpaperLoadTask.OnWallpaperLoadListener {
    /**
     * Values accepted for the TAB_TYPE argument, which is passed straight to WallpaperLoadTask.
     */
    public static final int TAB_TYPE_0 = 0;
    public static final int TAB_TYPE_1 = 1;
    public static final int TAB_TYPE_2 = 2;
    public static final int TAB_TYPE_3 = 3;
    public static final int TAB_TYPE_4 = 4;
    public static final int TAB_TYPE_5 = 5;
    public static final int TAB_TYPE_6 = 6;
    /**
     * The grid uses SPAN_COUNT - 2, which is 3 columns and matches the adapter's thumbnail width
     * of one third of the screen.
     */
    private static final int SPAN_COUNT = 5;

    WallpaperAdapter adapter;
    int pageIndex;
    int pageSize;
    private WallpaperLoadTask wallpaperLoader = null;
    /**
     * Shared by reference with the adapter. It must be changed in place, never reassigned, or the
     * grid stops seeing new paths.
     */
    List<String> wallpapers = new ArrayList<>();

    RecyclerView recyclerView = null;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof WallpaperLoadTask.OnWallpaperLoadListener) {
            WallpaperLoadTask.OnWallpaperLoadListener loadListener = (WallpaperLoadTask.OnWallpaperLoadListener) fragmentActivity;
            // The start notice reaches the activity before the view exists. The fragment's own
            // onLoadStart does nothing.
            loadListener.onLoadStart();
        }
        return inflater.inflate(R.layout.wallpaper_tab_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView(view);



        // getArguments() must be non-null, so a fragment created without arguments throws here. A
        // missing TAB_TYPE key falls back to TAB_TYPE_0.
        wallpaperLoader = new WallpaperLoadTask(getArguments().getInt("TAB_TYPE", TAB_TYPE_0));
        wallpaperLoader.setListener(this);
        wallpaperLoader.execute();
    }

    @Override
    public void onDestroyView() {
        // The load ends with the view, so no result reaches a dead fragment; onViewCreated loads again.
        if (wallpaperLoader != null) {
            wallpaperLoader.setListener(null);
            wallpaperLoader.cancel(true);
        }
        super.onDestroyView();
    }

    public void setupRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);

        adapter = new WallpaperAdapter(getActivity(), wallpapers);

        // 5 - 2 = 3 columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT - 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.grid_item_fadein);
        LayoutAnimationController layoutAnimationController = new LayoutAnimationController(anim);
        recyclerView.setLayoutAnimation(layoutAnimationController);

        recyclerView.setAdapter(adapter);
        recyclerView.startLayoutAnimation();
        // Each call adds 5 px on the left, right and top of every cell. The RecyclerView is
        // freshly inflated for each view, so these decorations do not pile up across view
        // recreation.
        recyclerView.addItemDecoration(new WallpaperTabFragment.GridSpacingDecoration(5));
    }

    @Override
    public void onWallpapersLoaded(List<String> paths) {
        // Clearing and refilling keeps the list object the adapter holds. For example, a load of
        // 12 paths replaces any old entries and getItemCount becomes 12.
        wallpapers.clear();
        wallpapers.addAll(paths);
        adapter.notifyDataSetChanged();

        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof WallpaperLoadTask.OnWallpaperLoadListener) {

            WallpaperLoadTask.OnWallpaperLoadListener loadListener = (WallpaperLoadTask.OnWallpaperLoadListener) fragmentActivity;
            // The paths are forwarded to the host only after this fragment's own grid has been
            // refreshed.
            loadListener.onWallpapersLoaded(paths);
        }
    }

    @Override
    public void onLoadStart() {
    }


    private static class WallpaperAdapter extends RecyclerView.Adapter {
        /**
         * Defaults that apply only until the constructor recomputes both values from the screen
         * size.
         */
        int itemWidth = 200;
        int itemHeight = 400;

        Context context;
        Point screenSize;
        private List<String> wallpaperUrls = new ArrayList<>();

        public WallpaperAdapter(Context context, List<String> wallpaperUrls) {
            this.context = context;
            this.wallpaperUrls = wallpaperUrls;
            screenSize = ScreenUtils.getScreenSize(context);
            // Three columns across the screen, each item 1.5 times as tall as wide
            itemWidth = screenSize.x / 3;
            // Example: a 1080 px wide screen gives 360 x 540 thumbnails, and Glide decodes each
            // image to that size through override.
            itemHeight = (int) (1.5 * itemWidth);
        }

        public List<String> getWallpaperUrls() {
            return wallpaperUrls;
        }

        public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.image_wall_item, parent, false);
            return new ImageViewHolder(v);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createImageViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            bindWallpaper((ImageViewHolder) holder, position);
        }

        public void bindWallpaper(final ImageViewHolder holder, final int position) {
            // The placeholder shows until the image arrives. centerCrop fills the cell, and
            // dontAnimate skips the fade-in.
            Glide.with(context)
                    .load(wallpaperUrls.get(position))
                    .placeholder(R.drawable.color_primary_dark)
                    .override(itemWidth, itemHeight)
                    .centerCrop()
                    .dontAnimate()
                    .into(holder.image);

            // The listener is replaced on every bind, so a recycled holder opens the image for the
            // position it currently shows. It acts when the ripple animation finishes, not on the
            // first touch.
            holder.ripple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    Intent intent = new Intent(context, SetWallpaperActivity.class);
                    intent.putExtra("KEY_WP_TYPE", SetWallpaperActivity.WP_TYPE_URL);
                    intent.putExtra("KEY_WP_URL_IMG", wallpaperUrls.get(position));
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return wallpaperUrls.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    private static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        RippleView ripple;

        /**
         * Both child views are looked up once per holder, so binding does not search the view tree
         * again.
         */
        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image_view);
            ripple = (RippleView) itemView.findViewById(R.id.rippleView);
        }
    }

    public static class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private final int spacing;

        public GridSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = 0;
            outRect.right = spacing;
            outRect.left = spacing;
            outRect.top = spacing;
        }
    }
}
