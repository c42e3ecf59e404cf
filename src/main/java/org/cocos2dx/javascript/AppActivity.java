/*
 * Hosts the cocos2d-x JavaScript game and acts as its native helper layer on Android. At startup
 * it records device fingerprint values, and it removes a downloaded hot-update folder when the
 * bundled manifest version is the same or newer. Static methods reach the activity through the
 * static app reference set in onCreate and provide device info, clipboard access, file-backed
 * key/value storage, image picking and permission checks. Native results go back to the game by
 * evaluating JavaScript on the GL thread via callJsFunction. The ad mediation SDK is initialized
 * once (miMoInit), after which reward videos and a bottom banner load, with mIsLoading and
 * mBannerShowState blocking repeated requests; the game-center SDK handles login and the exit
 * confirmation opened by the back key.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.dralatro.cj.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most static helpers dereference app, so they assume onCreate has already run on this activity;
 * the static fields below are shared by every caller in the process.
 */
public class AppActivity extends Cocos2dxActivity {

    public static String m_szDevIDShort; //手机硬件信息
    public static String m_szAndroidID; //获取设备ID
    /**
     * Assigned before super.onCreate, so it is already set while the base activity initializes.
     */
    public static AppActivity app;

    private static final String TAG = "CJActivity";

    /**
     * Permissions requested by checkPermissions; coarse location is the one entry treated as
     * optional by onRequestPermissionsResult and handlePermissionDenial.
     */
    private final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    private SharedPreferences mSharedPreferences;

    /**
     * Request code that routes the checkPermissions request into the evaluated branch of
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_MULTIPLE_PERMISSIONS = 100;

    /**
     * Single-permission request made by CheckExternalStoragePermissionsAvaiable under request code
     * 1.
     */
    private static String[] PERMISSIONS_STORAGE = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final int MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE = 1;

    //存储权限是否启动
    public static boolean inCheckPermissions;

    public static boolean isInitTTadSDK = false;
    /**
     * Sets isInitTTadSDK and starts the permission flow; the outcome reaches JS later through
     * permissionsCallback or one of the dialogs, not as a return value.
     */
    public static void changePremissions(){
        isInitTTadSDK = true;
        checkPermissions();
    }

    /**
     * The type "init" checks storage read and phone state; any other value checks only coarse
     * location. Returns true only when every checked permission is granted, and a null type throws
     * NullPointerException at equals.
     */
    public static boolean getPremissionsState(String type) {
        if (type.equals("init")) {
            if(ActivityCompat.checkSelfPermission(app, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ) {
                return false;
            }
            if(ActivityCompat.checkSelfPermission(app, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ) {
                return false;
            }
        } else {
            if(ActivityCompat.checkSelfPermission(app, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * evalString must run on the GL thread where the JS engine lives, so the string is posted
     * there and this call returns before the script runs. functionStr is evaluated verbatim, so
     * callers must quote any arguments themselves.
     */
    public void callJsFunction(final String functionStr) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(functionStr);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that static helpers using app already work while the base
        // class initializes.
        app = this;
        super.onCreate(savedInstanceState);
        // Runs before the task-root check, so the device fields are filled even for an instance
        // that returns early.
        setDeviceFlag();

        //如果这个Activity不是这个APP的栈底Activity，直接返回
        if (!isTaskRoot()) {
            return;
        }

        // Bundled manifest read from the APK assets; an IO failure yields "", which later parses
        // to a null version.
        String localStr = getJsonFromAssets("assets/resources/version.manifest", this);
        Log.d(TAG, "hot localStr : " + localStr);
        // Hot-update manifest in internal storage; getJsonFromFilesDir returns "" when it is
        // missing, which selects the else branch below.
        String hotStrPath = getFilesDir().getAbsolutePath() + '/' + "xx-remote-asset" + '/' + "project.manifest";
        Log.d(TAG, "hot hotStrPath : " + hotStrPath);
        String hotStr = getJsonFromFilesDir(hotStrPath);
        if (hotStr.length()>0) {
            String v1 = getVersionOfJson(localStr);
            String v2 = getVersionOfJson(hotStr);
            // Without a version on both sides the two cannot be compared, and nothing is deleted.
            int r = (v1 == null || v2 == null) ? -1 : compareVersion(v1, v2);
            Log.d(TAG, "hot r = " + r);
            // r >= 0 means the bundled version is the same or newer. For example, local 1.0.5
            // against hot 1.0.3 gives 1, so the downloaded folder and its temp folder are removed,
            // while a newer download (r = -1) is kept.
            if ( r >= 0) {
                String hotPath = getFilesDir().getAbsolutePath() + '/' + "xx-remote-asset";
                String hotPathTemp = getFilesDir().getAbsolutePath() + '/' + "xx-remote-asset_temp";
                delOfFilesDir(hotPath);
                delOfFilesDir(hotPathTemp);
            }
        } else {
            Log.d(TAG, "hot 本地没有");
        }
    }

    /**
     * Lines are concatenated without separators, which does no harm for JSON. On IOException the
     * text read so far, usually "", is returned instead of an exception.
     */
    public static String getJsonFromAssets(String fileName, Context context){
        // 读取json文件内容
        StringBuilder sb = new StringBuilder();
        AssetManager am = null;
        try {
            am = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    am.open(fileName)));
            String line;

            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Reads the whole file with one read into a buffer sized by file.length() and decodes it as
     * UTF-8. A missing file or any exception gives "".
     */
    public static String getJsonFromFilesDir(String pathStr){
        String res = "";
        try {
            File file = new File(pathStr);
            if (!file.exists()) {
                return res;
            }
            byte[] buffer = new byte[(int) file.length()];
            FileInputStream fis = new FileInputStream(file);
            fis.read(buffer);
            fis.close();
            res = new String(buffer, "UTF-8");

        }catch (Exception e){
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory, so children must go
     * before their parent. A null, missing or non-directory argument is ignored, and failed
     * deletes are not reported.
     */
    public static void deleteDirAboutFile(File dir){
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirAboutFile(file); // 递规的方式删除文件夹
        }
        dir.delete(); // 删除目录本身
    }

    public static void delOfFilesDir(String pathStr){
        File dir =new File(pathStr);
        deleteDirAboutFile(dir);

    }

    /**
     * Returns the "version" string of a JSON object, or null if the text is not valid JSON or
     * lacks that key; an empty string therefore yields null.
     */
    public static String getVersionOfJson(String jsonString ) {
        String version = null;
        try {
            // 解析json
            JSONObject jsonObject = new JSONObject(jsonString);
            version = jsonObject.getString("version");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Compares dot-separated numeric versions segment by segment and returns 1, 0 or -1. Trailing
     * zero segments do not count: for 1.2 against 1.2.0 the loop stops at index 2, only a 0 is
     * left in version2, and 0 is returned. Segments compare as integers, so 1.10 against 1.9 gives
     * diff 1 and returns 1. A non-numeric segment makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int index = 0;
        int minLen = Math.min(version1Array.length, version2Array.length); //避免长度不等，越界问题
        int diff = 0;

        // The assignment inside the condition keeps the first non-zero difference in diff when the
        // loop stops early.
        while (index < minLen
                && (diff = Integer.parseInt(version1Array[index])
                - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }
        // All shared segments matched, so any remaining segment greater than zero decides which
        // side is newer.
        if (diff == 0) {
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }
            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }

    /**
     * 获取设备的信息
     */
    private void setDeviceFlag() {
        // Current time in milliseconds followed by one digit per Build field, each being that
        // field's length modulo 10; for example, a BRAND of length 12 adds "2". The time part
        // makes the value differ between launches.
        m_szDevIDShort = "" + System.currentTimeMillis() +
                Build.BOARD.length()%10 +
                Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 +
                Build.DEVICE.length() % 10 +
                Build.DISPLAY.length() % 10 +
                Build.HOST.length() % 10 +
                Build.ID.length() % 10 +
                Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10 +
                Build.TAGS.length() % 10 +
                Build.TYPE.length() % 10 +
                Build.USER.length()%10;
        // Kept statically for getUUID, which appends it to the id input.
        m_szAndroidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // 获取UUID
    public static String getUUID(){
        // Concatenates a fresh random UUID with dashes removed, m_szDevIDShort and m_szAndroidID,
        // then hashes the result to lowercase MD5 hex. Because of the random part, every call
        // returns a different 32-character id. If onCreate has not run, the null fields are
        // appended as the text "null".
        StringBuffer sb=new StringBuffer();
        //获取随机的UUID随机验证码
        String masterid=UUID.randomUUID().toString().replace("-","");
        sb.append(masterid);
        System.out.println(" getUUID randomUUID  " + masterid);
        //设备硬件信息
        sb.append(m_szDevIDShort);
        System.out.println(" get m_szDevIDShort  " + m_szDevIDShort);
        //设备ID
        sb.append(m_szAndroidID);
        System.out.println(" get m_szAndroidID  " + m_szAndroidID);
        //md5加密
        String  deviceid = getMD5(sb.toString(),false);
        System.out.println(" getUUID  " + deviceid);
        return  deviceid;
    }

    /**
     * Only requests garbage collection and finalization; the fixed return string serves as an
     * acknowledgement to the caller.
     */
    public static String jsCallSystemGc() {
        System.gc();
        System.runFinalization();
        return "system.gc";
    }

    public static String getNowMemory() {
        // Reports the memory the system currently has available, formatted by Formatter as a
        // readable size.
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memInfo);
        return Formatter.formatFileSize(app, memInfo.availMem);
    }

    /**
     * Parses the first line of /proc/meminfo. For example, "MemTotal: 3809236 kB" splits on
     * whitespace into three fields, and info[1] × 1024 gives the total in bytes. On IOException
     * mTotal stays 0 and zero is formatted.
     */
    public static String getMemorySize() {

        long mTotal = 0;
        String[] info;
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            String memTotalLine = reader.readLine();//meminfo
            info = memTotalLine.split("\\s+");
            for (String field : info) {
                // Logs each split field, using the whole line as the log tag.
                Log.i(memTotalLine, field + "\t");
            }
            mTotal = Integer.valueOf(info[1]) * 1024L;
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Formatter.formatFileSize(app, mTotal);

    }

    public static String getPhoneDetail() {
        // Build.VERSION.SDK is the API level as a string; the three values are joined with commas
        // and no escaping.
        return Build.MANUFACTURER + "," + Build.MODEL + "," + Build.VERSION.SDK;
    }

    public static String getAppPackageName() {
        return app.getPackageName();
    }

    /**
     * 复制输入字符串到剪切板
     *
     * @param str
     */
    public static void copyToClipboard(final String str) {
        Log.d(TAG, " copyToClipboard : " + str);
        // The clipboard is set on the UI thread, and the clip carries a null label.
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //获取剪切板管理器
                ClipboardManager manager = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
                // 设置剪切板内容
                manager.setPrimaryClip(ClipData.newPlainText(null, str));
            }
        });
    }

    /**
     * Reads the shopEn entry from the application's manifest meta-data. Returns the literal
     * placeholder when the entry, the meta-data bundle or the package info is missing.
     */
    public static String getShopEnInfo() {
        String str = "__SHOP_EN__";
        try {
            ApplicationInfo appInfo =  app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = null;
            if(appInfo != null) {
                bundle = appInfo.metaData;
            }

            if(bundle != null && bundle.getString("shopEn") != null) {
                str = bundle.getString("shopEn");
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return str;
    }

    /**
     * Maps the placeholder literal returned by getShopEnInfo to "official"; a configured shopEn
     * value passes through unchanged.
     */
    public static String ChannelId() {
        String id = getShopEnInfo();
        if ("__SHOP_EN__" == id ) {
            return "official" ;
        }
        return id;
    }

    /**
     * Hashes content.getBytes(), using the platform default charset, with MD5 and hex-encodes the
     * digest; on any failure it returns "" instead of throwing.
     */
    public static String getMD5(String content, boolean upperCase) {
        String res = "";
        try {
            MessageDigest msgDigest = MessageDigest.getInstance("MD5");
            byte[] result = msgDigest.digest(content.getBytes());
            res = bytesToHex(result, upperCase);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Writes two hex digits per byte. Negative bytes are shifted into 0–255, so -1 becomes 255 and
     * prints "ff", and 10 prints as "0a" because of the padding zero. A 16-byte MD5 digest
     * therefore gives 32 characters.
     */
    public static String bytesToHex(byte[] bytes, boolean upperCase) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        if (upperCase) {
            return md5str.toString().toUpperCase();
        }else {
            return md5str.toString().toLowerCase();
        }
    }


    /**
     * Returns "YES" or "NO" immediately. When the permission is missing, it asks for it at most
     * once per process, because inCheckPermissions is set here and not reset anywhere in this
     * class. The user's answer arrives later under request code 1.
     */
    public static String CheckExternalStoragePermissionsAvaiable() {
        String res = isExternalStoragePermissionsAvaiable() ? "YES" : "NO";
        if (res == "YES") {
            Log.d(TAG, " CheckExternalStoragePermissionsAvaiable : 有权限 ");
        }
        else
        {
            if (!inCheckPermissions) {
                inCheckPermissions = true;
                ActivityCompat.requestPermissions(app, PERMISSIONS_STORAGE, MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
            }
        }
        return res;
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE; read access is not tested here.
     */
    public static boolean isExternalStoragePermissionsAvaiable() {
        return (ActivityCompat.checkSelfPermission(app, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }


    /**
     * Both conditions must hold: the storage must be mounted and the write permission granted.
     * getDBDirectoryPath depends on this.
     */
    public static boolean isSDCardWritable() {
        return isSDcardAvaiable() && isExternalStoragePermissionsAvaiable();
    }
    public static boolean isSDcardAvaiable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Shows a dialog whose only button opens this app's system settings page, so the user can
     * grant storage access by hand.
     */
    private void AskForPermission()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("需要设置存储权限");
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + app.getPackageName()));
                startActivity(intent);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Same dialog and settings shortcut as AskForPermission.
     */
    private void AskForPermissionPro()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("需要设置存储权限");
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + app.getPackageName()));
                startActivity(intent);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Request code that ties the gallery picker to the RC_MEDIA_BACK case in onActivityResult.
     */
    public static final int RC_MEDIA_BACK = 6677;
    /**
     * Opens the system image picker; the chosen path is delivered to JS asynchronously from
     * onActivityResult.
     */
    public static void getImgPathData(){
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        app.startActivityForResult(intent, RC_MEDIA_BACK);
    }

    /**
     * The player id is held only in memory, so it is lost when the process ends.
     */
    public static String PLAYER_ID = "";
    public static void updatePlayerId(String playerId){PLAYER_ID = playerId;}
    public static String getCurPlayerId(){return PLAYER_ID;}

    /**
     * Thin bridge to getSysDataDetail; returns "" when the key has no stored file.
     */
    public static String nativeGetByKey(String key) {
        Log.d(TAG, " nativeGetByKey : key = " + key);
        return getSysDataDetail(key);
    }

    /**
     * Value comes first here but key comes first in setSysDataDetail, and the swap happens in this
     * call.
     */
    public static void nativeSetByKey(String value, String key){
        Log.d(TAG, " nativeSetByKey : " + value + " key = " + key );
        setSysDataDetail(key, value);
    }

    /**
     * Returns true when the directory exists or was created with all its parents. If a regular
     * file already occupies the path, mkdirs fails and false is returned.
     */
    public static boolean prepareDirectory(String directory) {
        File fi = new File(directory);

        if (fi.exists() && fi.isDirectory()) {
            return  true;
        } else {
            return fi.mkdirs();
        }
    }

    /**
     * Returns the storage directory with a trailing slash, or "" when storage is not writable or
     * the directory cannot be created. Callers append the key directly to this string.
     */
    public static String getDBDirectoryPath() {
        if (isSDCardWritable()) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            // based on the package name (BuildConfig.APPLICATION_ID)
            String directory = sdcardDir + "/" + "data" + "/" + "Dust" + "/"+ "Game" + "/" + app.getPackageName() + "/" + "userData" + "/";
            Log.d(TAG, " directory : " + directory);
            boolean b = prepareDirectory(directory);
            return b ? directory : "";
        }
        return "";
    }

    // 获取指定键对应内容
    public static String getSysDataDetail(String key) {
        System.out.println(" getSysDataDetail key =  " + key);
        FileInputStream fis = null;
        // Each key is its own file in this directory; the key is appended as is, so it must be a
        // valid file name.
        String path = getDBDirectoryPath(); // 获取存储路径
        path += key;
        String result = "";
        try {
            fis = new FileInputStream(path);
            // available() is taken as the full file size and read in one call; the bytes are
            // decoded with the platform default charset.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            result = new String(buffer);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // If the file could not be opened, fis is still null. The Throwable catch also absorbs
            // that NullPointerException, and result stays "".
            try {
                fis.close();
            } catch (Throwable ignored) {}
        }
        System.out.println(" 读出 key =  " + key + " 参数 ：" + result);
        System.out.println(" getSysDataDetail res =  " + result);
        return result;
    }

    /**
     * Overwrites the key's file with the value's default-charset bytes. On an open or write
     * failure the file is deleted rather than left with partial content.
     */
    public static void setSysDataDetail(String key, String value) {
        System.out.println(" setSysDataDetail  " + key + "/" + value);
        String dbDirectoryPath = getDBDirectoryPath(); // 目录路径
        FileOutputStream fos = null;
        File file = new File(dbDirectoryPath, key);
        try {
            fos = new FileOutputStream(file); // 创建文件
            fos.write(value.getBytes());
        } catch (FileNotFoundException e) {
            file.delete();
            e.printStackTrace();
        } catch (IOException e) {
            file.delete();
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Throwable ignored) {}
        }
    }

    /**
     * Entry point for SDK startup; it delegates to doNext on the activity instance, which leads to
     * ad SDK initialization.
     */
    public static void SDKInit(String adChannelId) {
        app.doNext();
    }

    public void doNext () {
        initQuDaoSDk();
    }

    /**
     * The arguments are red, green, blue, alpha, depth and stencil bits: RGB565 with no alpha, a
     * 16-bit depth buffer and an 8-bit stencil buffer.
     */
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // create a gl surface view.
        Cocos2dxGLSurfaceView view = new Cocos2dxGLSurfaceView(this);
        // ensure use a 16-bit buffer for color
        view.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isTaskRoot()) {
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only RC_MEDIA_BACK is handled here; a cancelled pick delivers null data and returns
        // without calling JS.
        switch (requestCode) {
            case RC_MEDIA_BACK:
                if (null == data)return;
                Uri selectedImage = data.getData();
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                // Resolves the picked content URI to a file path through the MediaStore DATA
                // column, reading the first row.
                Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                String imagePath = c.getString(columnIndex);
                c.close();
                Toast.makeText(app, imagePath, Toast.LENGTH_LONG).show();
                final StringBuilder evalString = new StringBuilder();
                // JSONObject.quote wraps the path in quotes and escapes it, so the JS call stays
                // well-formed; a null path becomes the string "null".
                evalString.append("cc.nativeCallBackGetImgPath(").append(JSONObject.quote(String.valueOf(imagePath))).append(")");
                // Posted to the GL thread, where evalString must run.
                app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(evalString.toString());
                    }
                });
                break;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Returns "1" at once. The SDK shows its exit confirmation asynchronously, and JS is told to
     * exit only for the code checked in onExit.
     */
    private static String exitGame() {
        MiCommplatform.getInstance().miAppExit(app, new OnExitListner() {
            @Override
            public void onExit(int code) {
                // 10001：确认退出
                if (code == 10001) {
                    app.callJsFunction("cc.lj.channelMgr.doExitGame()");
                }
            }
        });
        return "1";
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true and is replaced by the same SDK exit dialog that
        // exitGame uses; other keys go to the base class.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                MiCommplatform.getInstance().miAppExit(app, new OnExitListner() {
                    @Override
                    public void onExit(int code) {
                        // 10001：确认退出
                        if (code == 10001) {
                            app.callJsFunction("cc.lj.channelMgr.doExitGame()");
                        }
                    }
                });
                return true;
            }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the channel id, then initializes the ad SDK.
     */
    private void initQuDaoSDk() {
        ChannelId();
        initMiMengSDK();
    }

    private static final String miMengAppId = "YOUR_MIMENG_APP_ID";
    private static final String miMengRewardVideoId = "YOUR_REWARD_VIDEO_AD_ID";
    private static final String miMengBannerId = "YOUR_BANNER_AD_ID";
    /**
     * Banner currently shown. It is replaced on each successful banner load and destroyed by
     * hideBannerAd.
     */
    private static MMBannerAd mBannerAd;
    private static boolean mIsLoading = false;
    /**
     * Becomes true only in the mediation init success callback; the reward and banner entry points
     * return early until then.
     */
    private static boolean miMoInit = false;
    private void initMiMengSDK() {
        Log.e(TAG, "initMiMengSDK");
        // Until the success callback has run, this guard does not stop a second call, which then
        // repeats the whole setup below.
        if(miMoInit){
            return;
        }
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Builds a full-width FrameLayout pinned to the bottom center, added over the game
                // view to hold banners.
                FrameLayout parent = new FrameLayout(app);
                View adView = getLayoutInflater().inflate(R.layout.banner_ad_container, null);
                parent.addView(adView);
                FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                p.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                //放在contentView上
                app.addContentView(parent, p);
                // Assigned before MiMoNewSdk.init, so whenever miMoInit is true the container is
                // already set, which loadBannerAd relies on.
                mBannerContainer = parent.findViewById(R.id.banner_container);

                MiMoNewSdk.init(app, "YOUR_MIMO_APP_ID", "缠重山", new MIMOAdSdkConfig.Builder().setDebug(false).build(),
                        new IMediationConfigInitListener() {
                            @Override
                            public void onSuccess() {
                                Log.e(TAG, "mediation config init success");
                                miMoInit = true;
                            }

                            @Override
                            public void onFailed(int code) {
                                Log.e(TAG, "mediation config init failed");
                            }
                        });

            }
        });
    }

    public static void privacyAgree() {
        // Reports the user's privacy consent to the game-center SDK.
        MiCommplatform.getInstance().onUserAgreed(app);
    }

    public static void showBytedanceAdsRewardVideo(String adName) {


        // The guard runs on the UI thread; when it fails, the call is dropped silently with no JS
        // callback.
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // mIsLoading marks a reward load in flight. It is set before load and cleared in
                // both load callbacks, so only one request runs at a time.
                if(mIsLoading || !miMoInit){
                    return;
                }

                Toast.makeText(app, "广告加载中请稍后", Toast.LENGTH_SHORT).show();
                app.loadMimoAds();
            }
        });
    }

    private void loadMimoAds() {


        // A fresh MMAdRewardVideo is created for each request, configured for a 1080 by 1920
        // portrait view, and a filled ad goes straight to showAd.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        // 设置视频的宽高，单位px
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth=1080;
        adConfig.viewHeight=1920;
        adConfig.rewardCount=5;
        // 设置激励视频广告的场景
        adConfig.setRewardVideoActivity(app);
        // 创建激励视频实例
        MMAdRewardVideo rewardVideoAd = new MMAdRewardVideo(app, miMengRewardVideoId);
        rewardVideoAd.onCreate();
        mIsLoading = true;
        // 请求广告，并监听回调结果
        rewardVideoAd.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                if (ad != null) {
                    // 广告请求成功，展示广告
                    showAd(ad);
                } else {
                    // 广告请求成功，但无填充
                    Log.e(TAG, "广告请求成功，但无填充");
                }

                // Cleared after showAd returns, and also when no ad was filled.
                mIsLoading = false;
            }
            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                // Neither a load failure nor an empty fill produces a JS callback; the game hears
                // back only through showAd's listener.
                Log.e(TAG, "广告加载失败" + error.toString());
                mIsLoading = false;
            }
        });
    }

    /**
     * JS learns the outcome through two calls: finishVideoAd when the video plays to the end, and
     * rewardVideoOnClosed when the ad closes. Errors and skips are only logged.
     */
    private void showAd(MMRewardVideoAd ad) {
        if (ad == null) {
            return;
        }
        ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdError(MMRewardVideoAd ad, MMAdError mmAdError) {
                Log.e(TAG, "广告展示出现错误" + mmAdError.toString());
            }

            @Override
            public void onAdShown(MMRewardVideoAd ad) {

            }

            @Override
            public void onAdClicked(MMRewardVideoAd ad) {

            }

            @Override
            public void onAdReward(MMRewardVideoAd ad, MMAdReward mmAdReward) {
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd ad) {
                Log.e(TAG, "广告跳过");
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd ad) {

                app.callJsFunction("cc.lj.adsSdk.finishVideoAd(\"mimo\")");

            }

            @Override
            public void onAdClosed(MMRewardVideoAd ad) {
                Log.e(TAG, "广告关闭");
                app.callJsFunction("cc.lj.adsSdk.rewardVideoOnClosed(\"mimo\")");
            }
        });
        // 以android activity形式展示广告
        ad.showAd(app);
    }



    /**
     * A mBannerShowState of 1 means a banner is requested or on screen, so repeated calls are
     * ignored until hideBannerAd resets it to 0. Nothing happens before the ad SDK is initialized.
     */
    public static void showBannerAd() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(miMoInit){

                    if (mBannerShowState == 1) {
                        return;
                    }
                    mBannerShowState = 1;

                    app.loadBannerAd();
                }
            }
        });
    }

    public static void hideBannerAd() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Resetting the state first lets a banner that finishes loading later destroy
                // itself in onAdShow instead of being announced to JS.
                mBannerShowState = 0;
                if(mBannerAd != null){
                    mBannerAd.destroy();
                }
            }
        });
    }

    public void loadBannerAd() {
        // Clears the container so that a previous banner's views do not stack under the new one.
        mBannerContainer.removeAllViews();
        // 创建广告请求参数AdSlot,具体参数含义参考文档
        MMAdConfig adSlot = new MMAdConfig();
        adSlot.supportDeeplink = true;
        // 设置广告图片的宽高，单位px
        adSlot.imageWidth = 640;
        adSlot.imageHeight = 320;
        // 设置视频的宽高，单位dp
        adSlot.viewWidth = 320;
        adSlot.viewHeight = 50;
        // 设置Banner容器
        adSlot.setBannerContainer(mBannerContainer);
        // 设置信息流广告使用场景。（必须）

        adSlot.setBannerActivity(app);
        // A new MMAdBanner is created for each load and kept in the static field.
        mAdBanner = new MMAdBanner(app, miMengBannerId);
        mAdBanner.onCreate();
        // 调用广告加载接口，并设置AdListener回调
        mAdBanner.load(adSlot, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> bannerAds) {
                Log.e(TAG, "广告加载成功");
                // Only the first returned ad is used; a null or empty list leaves the previous
                // mBannerAd reference unchanged.
                if (bannerAds != null && bannerAds.size() > 0) {
                    mBannerAd = bannerAds.get(0);
                    mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
                        @Override
                        public void onAdDismissed() {
                            Log.e(TAG, "广告消失");
                            app.callJsFunction("cc.lj.adsSdk.bannerOnClosed(\"mimo\")");

                        }

                        @Override
                        public void onAdShow() {

                            // Handles a hide that arrived while the banner was loading: if the
                            // state dropped to 0, the ad is destroyed rather than reported to JS.
                            if(mBannerShowState == 1){
                                app.callJsFunction("cc.lj.adsSdk.onBannerAdCreateEvent(\"mimo\")");
                            }else{
                                mBannerAd.destroy();
                            }

                        }

                        @Override
                        public void onAdRenderFail(int errCode, String errMsg) {
                            Log.e(TAG, "广告渲染失败" + errCode + " " + errMsg);
                        }

                        @Override
                        public void onAdClicked() {
                            Log.e(TAG, "广告被点击");
                        }
                    });
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError error) {
                Log.e(TAG, "广告加载失败" + error.toString());
            }
        });
    }

    private static MMAdBanner mAdBanner;
    private static ViewGroup mBannerContainer;
    /**
     * 0 means hidden and 1 means requested or showing; written by showBannerAd and hideBannerAd,
     * and read in onAdShow.
     */
    private static int mBannerShowState = 0;

    /**
     * Starts the game-center login on the UI thread. Only code 0 reaches JS, through
     * gameStartCalBack; the listed failure codes are logged and any other code is ignored.
     */
    private static void loginPlatform() {


        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MiCommplatform.getInstance().miLogin(app, new OnLoginProcessListener() {
                    @Override
                    public void finishLoginProcess(int code, MiAccountInfo info) {
                        switch (code) {
                            case 0:
                                // 登录成功
                                Log.e(TAG, " uid: " + info.getUid());
                                app.callJsFunction("cc.lj.gameStartCalBack(\"CSJ\")");
                                break;
                            case -18006:
                            case -102:
                            case -12:
                                // 登录失败
                                Log.e(TAG, "登陆失败" + code);
                                break;
                            default:
                                break;
                        }
                    }
                });

            }
        });

    }

    /**
     * Collects the REQUIRED_PERMISSIONS not yet granted. If none remain, JS is told at once
     * through startAppLogic; otherwise one system request is made under code 100, and the answer
     * arrives in onRequestPermissionsResult.
     */
    public static void checkPermissions() {
        List<String> permissionsToRequest = new ArrayList<>();

        for (String permission : app.REQUIRED_PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(app, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }

        if (!permissionsToRequest.isEmpty()) {
            ActivityCompat.requestPermissions(app,
                    permissionsToRequest.toArray(new String[0]),
                    REQUEST_CODE_MULTIPLE_PERMISSIONS);
        } else {
            // 所有权限已授予
            app.startAppLogic();

        }
    }

    /**
     * Only the checkPermissions round (code 100) is evaluated here; other codes, such as 1 from
     * CheckExternalStoragePermissionsAvaiable, reach only the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_MULTIPLE_PERMISSIONS) {
            // An empty result, as the platform delivers for an interrupted request, is not a grant.
            boolean allGranted = grantResults.length > 0;

            // Coarse location is ignored when deciding success.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                // grantResults is indexed in step with permissions, both as delivered by the
                // system.
                int grantResult = grantResults[i];

                if (!isLocationPermission(permission)) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    }
                }
            }

            if (allGranted) {
                // 所有权限已授予
                startAppLogic();

            } else {
                // 权限被拒绝
                handlePermissionDenial();
            }
        }

    }

    /**
     * Coarse location is the one permission whose denial does not count as failure.
     */
    private boolean isLocationPermission(String permission) {
        return permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * The single success signal to JS in the permission flow, reached from checkPermissions,
     * onRequestPermissionsResult and handlePermissionDenial.
     */
    private void startAppLogic() {
        // 启动应用逻辑
        app.callJsFunction("cc.lj.permissionsCallback(\"true\")");

    }

    /**
     * Checks the non-location permissions in array order. The first one for which the system will
     * no longer show a rationale opens the settings dialog and ends the check. If all of them can
     * still show one, the rationale dialog lets the user try again.
     */
    private void handlePermissionDenial() {
        boolean canShowRationale = false;

        for (String permission : REQUIRED_PERMISSIONS) {
            if (!permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(app, permission)) {
                    // 永久拒绝
                    showSettingsDialog();
                    return;
                } else {
                    canShowRationale = true;
                }
            }
        }

        if (canShowRationale) {
            showPermissionRationaleDialog();
        } else {
            // 位置权限被拒绝，但不影响其他功能
            startAppLogic();
        }
    }

    private void showPermissionRationaleDialog() {
        // Allow re-runs checkPermissions, starting a new request round; Deny only dismisses the
        // dialog, and no JS callback is made.
        new AlertDialog.Builder(app)
                .setTitle("需要权限")
                .setMessage("应用需要以下权限以正常运行：\n\n" +
                        "- 存储：访问文件\n" +
                        "- 设备状态：识别设备信息")
                .setPositiveButton("允许", (d, w) -> checkPermissions())
                .setNegativeButton("拒绝", null)
                .show();
    }

    private void showSettingsDialog() {
        // Go to settings opens this app's details page and sends nothing to JS; Cancel ends the
        // game through cc.game.end.
        new AlertDialog.Builder(app)
                .setTitle("权限被禁用")
                .setMessage("请在系统设置中启用以下权限：\n\n- 存储\n- 设备状态")
                .setPositiveButton("去设置", (d, w) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                })
                .setNegativeButton("取消", (d, w) -> app.callJsFunction("cc.game.end(\"true\")"))
                .show();
    }

    public void logoutPlatform() {

    }

    /**
     * Exiting goes through the SDK dialog that onKeyDown opens instead.
     */
    @Override
    public void onBackPressed() {
        // 不调用super，屏蔽返回键的默认处理
    }
}
