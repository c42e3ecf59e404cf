/*
 * Stand-in for the ad SDK (it can't be had here): the answer to its initialisation.
 */
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
