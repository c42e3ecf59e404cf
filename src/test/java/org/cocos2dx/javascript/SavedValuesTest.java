/*
 * Checks that nativeSetByKey and nativeGetByKey keep one file per key under external storage and
 * read it back. Values are only read back while the storage permission is held.
 */
package org.cocos2dx.javascript;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

public class SavedValuesTest extends AppActivityCase {

    @Before
    public void storage() {
        // JUnit runs the base class's @Before first, so the activity already exists when storage
        // is mounted and the write permission granted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void aValueIsSavedInAFilePerKeyAndReadBack() throws Exception {
        AppActivity.nativeSetByKey("1200", "coins");
        File saved = new File(Environment.getExternalStorageDirectory(),
                "data/Dust/Game/com.dralatro.cj.mi/userData/coins");
        assertEquals("1200", Files.readString(saved.toPath()));
        assertEquals("1200", AppActivity.nativeGetByKey("coins"));
    }

    @Test
    public void savedValuesReadEmptyWithoutTheStoragePermission() {
        AppActivity.nativeSetByKey("1200", "coins");
        shadowOf(activity.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE);
        // The file is still on disk, yet without the permission the read gives an empty string.
        assertEquals("", AppActivity.nativeGetByKey("coins"));
    }
}
