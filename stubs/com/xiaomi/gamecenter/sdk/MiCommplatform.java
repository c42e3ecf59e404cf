/*
 * Stand-in for the game-center SDK (it can't be had here): login signs in a local stand-in account,
 * exit asks for confirmation in a plain dialog, and the privacy consent is written to the log.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    private static final MiCommplatform instance = new MiCommplatform();
    private final MiAccountInfo account = new MiAccountInfo(UUID.randomUUID().toString());

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        listener.finishLoginProcess(0, account);
    }

    public void miAppExit(final Activity activity, final OnExitListner listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage("Exit the game?")
                        .setPositiveButton("Exit", (d, w) -> listener.onExit(10001))
                        .setNegativeButton("Cancel", null)
                        .show();
            }
        });
    }

    public void onUserAgreed(Activity activity) {
        Log.i(TAG, "user agreed to the privacy policy");
    }
}
