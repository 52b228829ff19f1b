/*
 * AsyncTask that fetches one tab's wallpaper list. doInBackground does the HTTP GET and JSON
 * parsing off the main thread, while onPreExecute and onPostExecute tell the listener on the main
 * thread that loading began and what came back. The server base falls back to DEFAULT_SERVER when
 * the system property is unset, and the tab type forms the last path segment. An IO or JSON
 * failure is logged and gives an empty list, so the listener gets a list, not null.
 */
package com.zalratec.lockscreen.lovekeypad.task;

import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Fetches a tab's list of wallpaper URLs, a JSON array, from the wallpaper server at
 * {@code <server>/wallpapers/<tabType>}. The server's address is the system property "wallpaper.server",
 * this machine by default. The list is empty when the server can't be reached.
 */
public class WallpaperLoadTask extends AsyncTask<Void, Void, List<String>> {

    public interface OnWallpaperLoadListener {
        void onLoadStart();

        void onWallpapersLoaded(List<String> paths);
    }

    public static final String SERVER_PROPERTY = "wallpaper.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8765";
    private static final String TAG = WallpaperLoadTask.class.getSimpleName();
    /**
     * Applied to both connecting and reading, so a stalled server ends each phase after about 10
     * seconds.
     */
    private static final int TIMEOUT_MS = 10000;

    private final int tabType;
    /**
     * Must be set before execute for onLoadStart to reach it; both callbacks skip a null listener.
     */
    private OnWallpaperLoadListener listener = null;

    public WallpaperLoadTask(int tabType) {
        this.tabType = tabType;
    }

    public void setListener(OnWallpaperLoadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onLoadStart();
        }
    }

    @Override
    protected List<String> doInBackground(Void... params) {
        List<String> urls = new ArrayList<>();
        HttpURLConnection connection = null;
        try {
            // With tabType 3, the request path is the base followed by /wallpapers/3.
            URL url = new URL(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER) + "/wallpapers/" + tabType);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // getInputStream throws IOException for an HTTP error status, which takes the same
            // empty-list path as a lost connection.
            try (InputStream in = connection.getInputStream()) {
                // The \A delimiter makes next() return the whole body as one token, which is then
                // parsed as one JSON array.
                JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                for (int i = 0; i < array.length(); i++) {
                    urls.add(array.getString(i));
                }
            }
        } catch (IOException | JSONException e) {
            Log.w(TAG, "wallpapers of tab " + tabType + " not loaded: " + e);
            // Removes entries added before a failure partway through the array, so the listener
            // never gets a partial list.
            urls.clear();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return urls;
    }

    @Override
    protected void onPostExecute(List<String> urls) {
        if (listener != null) {
            listener.onWallpapersLoaded(urls);
        }
    }
}
