/*
 * Checks AppActivity's start-up handling of a downloaded asset update. onCreate reads the version
 * in xx-remote-asset/project.manifest and deletes both that folder and its _temp sibling when the
 * download is not newer than the bundled version. The class builds the activity itself and does
 * not reset AppActivity's static flags.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final File files = RuntimeEnvironment.getApplication().getFilesDir();
    private final File remote = new File(files, "xx-remote-asset");
    private final File temp = new File(files, "xx-remote-asset_temp");

    /**
     * A part folder is made inside temp, so the test can tell whether a temp folder with contents
     * gets deleted.
     */
    private void download(String manifest) throws IOException {
        remote.mkdirs();
        new File(temp, "part").mkdirs();
        try (FileWriter w = new FileWriter(new File(remote, "project.manifest"))) {
            w.write(manifest);
        }
    }

    private AppActivity start() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void startShowsTheGameAndDropsADownloadNotNewerThanTheBundledOne() throws IOException {
        // Version 1.17.25081202 counts as not newer than the bundled one, so both folders are
        // removed.
        download("{\"version\":\"1.17.25081202\"}");
        AppActivity activity = start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The game's GL surface view is the first child of the content view.
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertFalse(remote.exists());
        assertFalse(temp.exists());
    }

    @Test
    public void startKeepsANewerDownload() throws IOException {
        // Version 1.17.25081210 is newer, so both folders stay.
        download("{\"version\":\"1.17.25081210\"}");
        start();
        assertTrue(remote.exists());
        assertTrue(temp.exists());
    }

    @Test
    public void anEmptyMissingOrUnversionedDownloadDeletesNothing() throws IOException {
        // An empty manifest, one without a version, and a missing manifest all leave the download
        // in place.
        download("");
        start();
        assertTrue(remote.exists());
        download("{}");
        start();
        assertTrue(remote.exists());
        new File(remote, "project.manifest").delete();
        start();
        assertTrue(remote.exists());
        assertTrue(temp.exists());
    }

    @Test
    public void versionsCompareByNumericSegments() {
        assertEquals(1, AppActivity.compareVersion("1.10", "1.9"));
        assertEquals(0, AppActivity.compareVersion("1.2", "1.2.0"));
        assertEquals(-1, AppActivity.compareVersion("1.2", "1.2.0.1"));
        assertEquals(1, AppActivity.compareVersion("1.2.1", "1.2"));
    }
}
