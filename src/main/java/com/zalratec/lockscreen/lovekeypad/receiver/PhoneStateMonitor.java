package com.zalratec.lockscreen.lovekeypad.receiver;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zalratec.lockscreen.lovekeypad.activity.PasswordLockActivity;

/**
 * Ends the lock when a call rings or is taken, so the call can be answered.
 */
public class PhoneStateMonitor extends PhoneStateListener {

    private final PasswordLockActivity lockActivity;

    public PhoneStateMonitor(PasswordLockActivity lockActivity) {
        this.lockActivity = lockActivity;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
            lockActivity.finishLock();
        }
    }
}
