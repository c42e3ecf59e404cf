/*
 * Checks the image pick: getImgPathData starts a system picker for a result, and the result comes
 * back through onActivityResult. When the pick succeeds, AppActivity looks up the file path of the
 * returned content URI through the content resolver, shows the path in a toast and sends it to the
 * game as a quoted JSON string.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ImagePickTest extends AppActivityCase {

    private IntentForResult pick() {
        // The picker must be an ACTION_PICK started with RC_MEDIA_BACK, because only that request
        // code is handled on return.
        AppActivity.getImgPathData();
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(AppActivity.RC_MEDIA_BACK, picker.requestCode);
        return picker;
    }

    @Test
    public void thePickedImagesPathGoesToTheGame() {
        IntentForResult picker = pick();
        Uri image = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        // The content resolver answers queries on this URI with the cursor below, which holds a
        // single row.
        shadowOf(activity.getContentResolver()).setCursor(image, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                // Only the DATA column exists, at index 0, so a lookup by any other column gets
                // -1.
                return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1;
            }

            @Override
            public String getString(int column) {
                return column == 0 ? "/sdcard/DCIM/a.png" : null;
            }

            @Override
            public void close() {
            }
        });
        // An OK result carrying the image URI makes AppActivity query the DATA column, toast the
        // path and send it to the game.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals("/sdcard/DCIM/a.png", ShadowToast.getTextOfLatestToast());
        // JSONObject.quote escapes "/" as "\/", which JavaScript reads as "/".
        assertEquals(List.of("cc.nativeCallBackGetImgPath(\"\\/sdcard\\/DCIM\\/a.png\")"), scripts());
    }

    @Test
    public void aCancelledPickDoesNothing() {
        // A cancelled pick with no data shows no toast and sends no script.
        shadowOf(activity).receiveResult(pick().intent, Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getLatestToast());
        assertTrue(scripts().isEmpty());
    }
}
