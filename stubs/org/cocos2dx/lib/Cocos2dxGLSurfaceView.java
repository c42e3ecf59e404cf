/*
 * Stand-in for the game engine's GL view: a plain GLSurfaceView with no renderer, since there is no
 * engine here to draw the game.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }
}
