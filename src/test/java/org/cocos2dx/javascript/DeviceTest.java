/*
 * Checks the device and app facts that AppActivity hands to the game: the Android ID and device
 * ID, hashed IDs, phone details, memory figures, clipboard, channel and player ID. Most are static
 * values or static getters that read the app context, so they are compared straight against what
 * Robolectric's shadows were set up to report.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.Formatter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.FileReader;

public class DeviceTest extends AppActivityCase {

    @Test
    public void deviceIdIsMd5OverARandomUuidAndTheDevicesFigures() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The activity from startApp read the ID before the put, so a second activity is built for
        // onCreate to store the new value in the static field.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals("9774d56d682e549c", AppActivity.m_szAndroidID);
        // The short device ID is 26 decimal digits.
        assertTrue(AppActivity.m_szDevIDShort.matches("\\d{26}"));
        String id = AppActivity.getUUID();
        assertTrue(id.matches("[0-9a-f]{32}"));
        // Every call mixes in a fresh random UUID, so two calls differ, and each result is a
        // 32-character lowercase hex MD5 digest.
        assertNotEquals(id, AppActivity.getUUID());
        // The boolean picks uppercase hex when true and lowercase when false.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", AppActivity.getMD5("abc", true));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", AppActivity.getMD5("abc", false));
    }

    @Test
    public void deviceAndMemoryFacts() throws Exception {
        assertEquals(Build.MANUFACTURER + "," + Build.MODEL + "," + Build.VERSION.SDK, AppActivity.getPhoneDetail());
        assertEquals("com.dralatro.cj.mi", AppActivity.getAppPackageName());
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 2_000_000_000L;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // With 2,000,000,000 bytes available the text reads "2.00 GB", so the units are 1000-based
        // with two decimals.
        assertEquals("2.00 GB", AppActivity.getNowMemory());
        try (BufferedReader meminfo = new BufferedReader(new FileReader("/proc/meminfo"))) {
            // The first line of /proc/meminfo holds the total in kB as its second field, and that
            // value times 1024 gives bytes.
            long kB = Long.parseLong(meminfo.readLine().split("\\s+")[1]);
            assertEquals(Formatter.formatFileSize(activity, kB * 1024), AppActivity.getMemorySize());
        }
        assertEquals("system.gc", AppActivity.jsCallSystemGc());
    }

    @Test
    public void copiedTextIsOnTheClipboard() {
        AppActivity.copyToClipboard("邀请码 A7K2");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 A7K2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void channelIsTheManifestsShopEnElseOfficial() {
        // With no shopEn meta-data in the manifest, the channel falls back to "official".
        assertEquals("official", AppActivity.ChannelId());
        Bundle metaData = new Bundle();
        metaData.putString("shopEn", "xiaomi");
        // ChannelId reads the live package meta-data, so changing it here changes both results
        // below.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.dralatro.cj.mi")
                .applicationInfo.metaData = metaData;
        assertEquals("xiaomi", AppActivity.getShopEnInfo());
        assertEquals("xiaomi", AppActivity.ChannelId());
    }

    @Test
    public void playerIdIsKept() {
        AppActivity.updatePlayerId("p-30071");
        assertEquals("p-30071", AppActivity.getCurPlayerId());
    }
}
