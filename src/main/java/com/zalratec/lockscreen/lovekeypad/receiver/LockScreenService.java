/*
 * Started service that keeps a screen-off receiver registered from onCreate to onDestroy, and on
 * each broadcast opens PasswordLockActivity in a new task. onStartCommand does no work of its own.
 * Its START_STICKY result asks the system to recreate the service after it is killed, and
 * recreation runs onCreate, which registers the receiver again. Binding is not offered.
 */
package com.zalratec.lockscreen.lovekeypad.receiver;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.zalratec.lockscreen.lovekeypad.activity.PasswordLockActivity;
import com.zalratec.lockscreen.lovekeypad.settings.AppSettings;

/**
 * While it runs, shows the lock screen each time the screen turns off.
 */
public class LockScreenService extends Service {

    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent lockIntent = new Intent(context, PasswordLockActivity.class);
            // Needed because the activity is started from the service's context, which has no
            // activity task of its own.
            lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(lockIntent);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Loads the settings so getInstance works in this process even when no activity has been
        // created.
        AppSettings.init(this);
        // ACTION_SCREEN_OFF is only delivered to receivers registered in code.
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver does not outlive the service.
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
