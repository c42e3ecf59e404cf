/*
 * Stand-in for the game-center SDK (it can't be had here): the answer to the exit confirmation.
 */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
