/*
 * Checks the permission flow: changePremissions asks for any of the four permissions still missing
 * with request code 100, and onRequestPermissionsResult judges the answer. Robolectric grants or
 * denies permissions for the app and records the last request, so each test sets up grants first,
 * then calls and inspects lastRequest() and the scripts. After a denial, AppActivity opens a
 * dialog; shouldShowRequestPermissionRationale decides whether that dialog asks again or sends the
 * user to the app settings.
 */
package org.cocos2dx.javascript;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

public class PermissionsTest extends AppActivityCase {
    private static final String GRANTED = "cc.lj.permissionsCallback(\"true\")";

    private PermissionsRequest lastRequest() {
        return shadowOf(activity).getLastRequestedPermission();
    }

    private void grant(String... permissions) {
        shadowOf(activity.getApplication()).grantPermissions(permissions);
    }

    private void denyAll() {
        // Acts as the system denying both storage permissions for request 100, which brings up the
        // denial dialog.
        activity.onRequestPermissionsResult(100, new String[] {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE},
                new int[] {PERMISSION_DENIED, PERMISSION_DENIED});
    }

    private void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling lets any script the button sends reach the log before it is read.
        idle();
    }

    @Test
    public void missingPermissionsAreRequestedAndGrantedIgnoresLocation() {
        grant(READ_EXTERNAL_STORAGE);
        AppActivity.changePremissions();
        PermissionsRequest request = lastRequest();
        // READ_EXTERNAL_STORAGE is already granted, so only the other three are asked for, in this
        // order.
        assertArrayEquals(new String[] {ACCESS_COARSE_LOCATION, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE},
                request.requestedPermissions);
        assertEquals(100, request.requestCode);
        grant(WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        activity.onRequestPermissionsResult(100, request.requestedPermissions,
                new int[] {PERMISSION_DENIED, PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals(List.of(GRANTED), scripts());
        assertTrue(AppActivity.getPremissionsState("init"));
    }

    @Test
    public void allGrantedAnswersAtOnce() {
        grant(READ_EXTERNAL_STORAGE, ACCESS_COARSE_LOCATION, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        AppActivity.changePremissions();
        // When all four are held, nothing is requested and GRANTED is sent at once.
        assertNull(lastRequest());
        assertEquals(List.of(GRANTED), scripts());
    }

    @Test
    public void deniedWithRationaleExplainsAndAsksAgain() {
        // With a rationale due for the denied permissions, the dialog explains and then asks again
        // instead of pointing at settings.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, true);
        denyAll();
        grant(READ_EXTERNAL_STORAGE, ACCESS_COARSE_LOCATION, READ_PHONE_STATE);
        click(AlertDialog.BUTTON_POSITIVE);
        // Asking again requests only what is still missing; after these grants that is
        // WRITE_EXTERNAL_STORAGE.
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE}, lastRequest().requestedPermissions);
        // No script is sent while a new request is still open.
        assertTrue(scripts().isEmpty());
    }

    @Test
    public void deniedForGoodOpensTheAppSettingsOrEndsTheGame() {
        denyAll();
        // Without a rationale, the positive button opens the app's details page in settings,
        // addressed by a package: URI.
        click(AlertDialog.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.dralatro.cj.mi", settings.getDataString());

        denyAll();
        // The negative button tells the game to end.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(List.of("cc.game.end(\"true\")"), scripts());
    }

    @Test
    public void permissionStateChecksStorageAndPhoneForInitElseLocation() {
        grant(READ_EXTERNAL_STORAGE);
        // "init" needs READ_PHONE_STATE as well as read storage, so read storage alone gives
        // false.
        assertFalse(AppActivity.getPremissionsState("init"));
        assertFalse(AppActivity.getPremissionsState("location"));
        grant(READ_PHONE_STATE, ACCESS_COARSE_LOCATION);
        // "init" turns true without WRITE_EXTERNAL_STORAGE, and "location" follows
        // ACCESS_COARSE_LOCATION.
        assertTrue(AppActivity.getPremissionsState("init"));
        assertTrue(AppActivity.getPremissionsState("location"));
    }

    @Test
    public void storageAnswersNoAndAsksForWriteOnceThenYes() {
        // Without the write permission the answer is "NO", and a request for it is made.
        assertEquals("NO", AppActivity.CheckExternalStoragePermissionsAvaiable());
        PermissionsRequest request = lastRequest();
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertEquals("NO", AppActivity.CheckExternalStoragePermissionsAvaiable());
        // A second "NO" makes no new request; the last request is still the same object.
        assertSame(request, lastRequest());

        grant(WRITE_EXTERNAL_STORAGE);
        assertEquals("YES", AppActivity.CheckExternalStoragePermissionsAvaiable());
        // The permission alone is not enough to write: the card also has to be mounted.
        assertFalse(AppActivity.isSDCardWritable());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(AppActivity.isSDcardAvaiable());
        assertTrue(AppActivity.isSDCardWritable());
    }
}
