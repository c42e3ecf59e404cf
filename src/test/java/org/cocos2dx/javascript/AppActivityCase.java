package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Starts AppActivity as Android does, with the static flags of a fresh process. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppActivityCase {
    protected AppActivity activity;

    @Before
    public void startApp() throws Exception {
        for (String flag : new String[] {"miMoInit", "mIsLoading", "inCheckPermissions"}) {
            field(flag).setBoolean(null, false);
        }
        field("mBannerShowState").setInt(null, 0);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    static Field field(String name) throws NoSuchFieldException {
        Field field = AppActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Calls a static method as the engine's bridge does, which ignores access. */
    static Object bridge(String name) throws Exception {
        Method method = AppActivity.class.getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the game's scripts have received so far. */
    static List<String> scripts() {
        idle();
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JsBridge")) {
            scripts.add(item.msg);
        }
        return scripts;
    }
}
