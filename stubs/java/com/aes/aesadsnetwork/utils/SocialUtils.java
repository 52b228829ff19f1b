/*
 * Stand-in for the social helpers of the maker's SDK (not served): an e-mail intent for feedback, view intents for
 * Facebook and Twitter.
 */
package com.aes.aesadsnetwork.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SocialUtils {

    public static void sendFeedback(Context context, String appName, String email) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        context.startActivity(intent);
    }

    public static void openFacebook(Context context) {
        view(context, "https://www.facebook.com/");
    }

    public static void openTwitter(Context context) {
        view(context, "https://twitter.com/");
    }

    private static void view(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
