/*
 * Stand-in for the game engine's JavaScript bridge: there is no JavaScript engine here, so each script
 * the game would receive is written to the log under the tag "JsBridge".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String value) {
        Log.i("JsBridge", value);
    }
}
