/*
 * Stand-in for the maker's ad SDK (not served). An ad service is not rebuilt: this loads and shows no ad.
 */
package com.aes.aesadsnetwork;

import android.app.Activity;

public class AdManager {

    public AdManager(Activity activity, boolean showOnLoad) {
    }

    public void loadAd() {
    }

    public void showAd() {
    }
}
