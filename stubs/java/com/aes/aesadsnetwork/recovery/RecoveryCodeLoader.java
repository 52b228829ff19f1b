/*
 * Stand-in for the maker's recovery-code server (not served, not rebuilt). It fetches and stores no codes, so the
 * lock screen keeps its built-in ones.
 */
package com.aes.aesadsnetwork.recovery;

import android.content.Context;

public class RecoveryCodeLoader {

    public static void load(Context context) {
    }
}
