/*
 * Runs the app once under Robolectric for inspection. It serves the files under stubs/wallpapers
 * on a free port and points the wallpaper.server property at it. It then builds MainActivity
 * through its whole startup and prints the texts of the window's visible views, depth first.
 */
package com.zalratec.lockscreen.lovekeypad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import wallpaperserver.WallpaperServer;

/**
 * The README's start command (not in the default test set): starts the wallpaper server stand-in, launches
 * MainActivity in Robolectric and prints the texts of the screen's visible views.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, which is read back on the next line to build
        // the server address.
        HttpServer server = WallpaperServer.start(0, new File("stubs/wallpapers"));
        System.setProperty("wallpaper.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
            print(activity.getWindow().getDecorView());
        } finally {
            // Stops the server even when launching or printing fails; a delay of 0 means no
            // waiting for open exchanges.
            server.stop(0);
        }
    }

    private static void print(View view) {
        // A view that is not visible hides its whole subtree, so the walk stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView is tested before ViewGroup, so Buttons, which are TextViews, print their
        // labels.
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
