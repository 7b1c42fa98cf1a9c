/*
 * Gathers device, network, telephony and package facts as strings, and derives one persistent
 * device id from them. getDeviceId walks a fallback chain: the stored id, then IMEI, SIM serial,
 * hardware serial, Android ID, a build-derived code and finally the clock. It saves the first
 * usable value in SharedPreferences. getImei, getSimSerialNumber and getAndroidId cache their
 * answers through SPUtils, so a non-empty cached value is read back instead of being queried
 * again. Every telephony read is guarded by a READ_PHONE_STATE check and yields an empty string
 * when that permission is not granted.
 */
package com.quavirio.carcenter.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.quavirio.carcenter.AutoApplication;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 设备信息操作类
 */
public class DeviceInfoUtil {

    /**
     * 默认使用sp保存
     *
     * @param sp
     * @return
     */
    public static String getDeviceId(SharedPreferences sp) {
        // A candidate counts only if Judge.isEmpty is false for it and it does not begin with
        // "0000"; the same test guards every source below.
        String deviceId = sp.getString("deviceId", "");//sp中key=deviceId
        if (Judge.isEmpty(deviceId) || deviceId.startsWith("0000")) {
            deviceId = "";
        } else {
            // A stored id is passed back through savaDeviceId before it is returned, so it is
            // committed again on each call.
            return savaDeviceId(deviceId, sp);
        }

        if (Judge.isEmpty(deviceId)) {
            // Second source is getImei, which caches under the "imei" key; without the permission
            // it yields an empty value and the chain moves on.
            deviceId = getImei(AutoApplication.getContext());
            if (Judge.isEmpty(deviceId) || deviceId.startsWith("0000")) {
                deviceId = "";
            } else {
                return savaDeviceId(deviceId, sp);
            }
        }

        if (Judge.isEmpty(deviceId)) {
            deviceId = getSimSerialNumber();
            if (!Judge.isEmpty(deviceId) && !deviceId.startsWith("0000")) {
                return savaDeviceId(deviceId, sp);
            }
        }
        // deviceId is non-empty here only when the SIM serial failed the "0000" test. Clearing it
        // lets the later sources run, since each of them requires deviceId to be empty.
        if (!Judge.isEmpty(deviceId)) {
            if (deviceId.startsWith("0000")) {
                deviceId = "";
            }
        }

        String serial = Build.SERIAL;
        // Build.UNKNOWN is the platform value used when the serial cannot be read, so it is
        // skipped like an empty serial.
        if (Judge.isEmpty(deviceId) && !TextUtils.isEmpty(serial) && !Build.UNKNOWN.equals(serial)) {
            deviceId = serial;
            if (Judge.isEmpty(deviceId) || deviceId.startsWith("0000")) {
                deviceId = "";
            } else {
                return savaDeviceId(deviceId, sp);
            }
        }

        String androidId = getAndroidId();
        if (Judge.isEmpty(deviceId) && !TextUtils.isEmpty(androidId)) {
            deviceId = androidId;
            if (Judge.isEmpty(deviceId) || deviceId.startsWith("0000")) {
                deviceId = "";
            } else {
                return savaDeviceId(deviceId, sp);
            }
        }

        if (Judge.isEmpty(deviceId)) {
            // The build-derived code starts with "35", so it passes the "0000" test whenever it is
            // reached. Devices whose Build strings have the same lengths produce the same code.
            deviceId = getPesudoUniqueID();
            if (Judge.isEmpty(deviceId) || deviceId.startsWith("0000")) {
                deviceId = "";
            } else {
                return savaDeviceId(deviceId, sp);
            }
        }

        if (Judge.isEmpty(deviceId)) {
            // Last resort is the current time in milliseconds as a decimal string, which is
            // positive and so cannot begin with "0000"; once saved, it is what later calls return.
            deviceId = String.valueOf(System.currentTimeMillis());
            if (!Judge.isEmpty(deviceId) && !deviceId.startsWith("0000")) {
                return savaDeviceId(deviceId, sp);
            }
        }

        return deviceId;
    }

    /**
     * Delegates with the preferences returned by SPUtils.getSP(), which is the store the
     * one-argument form reads and writes.
     */
    public static String getDeviceId() {
        return getDeviceId(SPUtils.getSP());
    }

    /**
     * 储存DeviceId
     *
     * @param deviceId
     * @param sp
     * @return
     */
    public static String savaDeviceId(String deviceId, SharedPreferences sp) {
        // commit() writes synchronously, so the id is stored before it is returned; returning it
        // lets callers save and return in one step.
        sp.edit().putString("deviceId", deviceId).commit();
        return deviceId;
    }

    /**
     * 保护性的计算唯一标识码算法
     *
     * @return
     */
    public static String getPesudoUniqueID() {
        // Builds a 15-character string: "35" followed by 13 digits, each being the length of one
        // Build field modulo 10. For example, a BOARD of length 7 adds "7" and a MANUFACTURER of
        // length 12 adds "2".
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10)
                + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
                + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
                + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
                + (Build.USER.length() % 10);
        return m_szDevIDShort;
    }


    public static String getProvidersName() {
        Context context = AutoApplication.getContext();
        // Codes: "1" for IMSI prefixes 46000 or 46002, "2" for 46001, "3" for 46003. "4" is kept
        // for any other prefix, for an empty IMSI, or when READ_PHONE_STATE is denied.
        String ProvidersName = "4";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
        String IMSI = "";
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            IMSI = telephonyManager.getSubscriberId();
        }

        // An IMSI begins with the mobile country and network codes, which is what these prefixes
        // match.
        if (!TextUtils.isEmpty(IMSI)) {
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
             /*   移动*/
                ProvidersName = "1";
            } else if (IMSI.startsWith("46001")) {
              /*  联通*/
                ProvidersName = "2";
            } else if (IMSI.startsWith("46003")) {
               /* 电信*/
                ProvidersName = "3";
            }
        }
        return ProvidersName;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Display.getWidth and getHeight report the area available to the app, which can leave out
        // system decorations; getRealSize below reports the full display.
        return display.getWidth();
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }

    public static String getRealSize() {
        WindowManager wm = (WindowManager) AutoApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        // Formatted as width*height in pixels, e.g. "1080*1920".
        return point.x + "*" + point.y;

    }


    /**
     * 获取android当前系统的版本号
     *
     * @return 当前系统的版本号
     */
    public static String getAndroidSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * @return 返回硬件序列号 ,可能为空;
     */
    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    /**
     * @return 返回设备型号, 可能为空;
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }


    /**
     * @return 返回设备生产商， 可能为空
     */
    public static String getDeviceFacture() {
        return Build.MANUFACTURER;
    }


    public static String getSimSerialNumber() {
        String SimSerialNumber = "";
        // Cached under "SimSerialNumber". While the cached value is empty the telephony service is
        // queried again, and whatever it returns is saved.
        if (Judge.isEmpty(SPUtils.get("SimSerialNumber"))) {
            TelephonyManager telephonyManager = (TelephonyManager) AutoApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(AutoApplication.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                SimSerialNumber = telephonyManager.getSimSerialNumber();
            }
            SPUtils.save("SimSerialNumber", SimSerialNumber);
        } else {
            SimSerialNumber = SPUtils.get("SimSerialNumber");
        }
        return SimSerialNumber;
    }

    public static String getAndroidId() {
        String ANDROID_ID = "";
        // Same cache-then-query pattern, keyed "ANDROID_ID"; Settings.Secure needs no runtime
        // permission check.
        if (Judge.isEmpty(SPUtils.get("ANDROID_ID"))) {
            ANDROID_ID = Settings.Secure.getString(
                    AutoApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            SPUtils.save("ANDROID_ID", ANDROID_ID);
        } else {
            ANDROID_ID = SPUtils.get("ANDROID_ID");
        }


        return ANDROID_ID;
    }


    public static String getTel() {
        TelephonyManager telephonyManager = (TelephonyManager) AutoApplication.getContext().getSystemService(AutoApplication.getContext().TELEPHONY_SERVICE);
        String phone = "";
        if (ActivityCompat.checkSelfPermission(AutoApplication.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // Stays "" without READ_PHONE_STATE. With the permission, the value comes from the SIM
            // and may be empty or null when the card holds no number.
            phone = telephonyManager.getLine1Number();
        }
        return phone;
    }


    public static String getLanguage() {
        // Any Chinese locale, whatever its region, maps to "1"; every other language maps to "3".
        String language_ = Locale.getDefault().getLanguage();
        if ("zh".equals(language_)) {
            language_ = "1";
        } else {
            language_ = "3";
        }

        return language_;
    }



    /**
     * Directories probed for an su binary; isRootSystem appends the file name.
     */
    private static final String[] kSuSearchPaths = {"/system/bin/", "/system/xbin/",
            "/system/sbin/", "/sbin/", "/vendor/bin/" };

    /**
     * Returns "1" as soon as any listed directory holds a file named su, and "0" if none does or
     * if a check throws.
     */
    public static String isRootSystem() {
        try {
            for (int i = 0; i < kSuSearchPaths.length; i++) {
                File f = new File(kSuSearchPaths[i] + "su");
                if (f != null && f.exists()) {
                    return "1";
                }
            }
        } catch (Exception e) {
            return "0";
        }
        return "0";
    }


    public static String getImei(Context context) {
        String IMEI = "";
        // Caches under "imei"; while the cached value is empty, each call queries the telephony
        // service again.
        if (Judge.isEmpty(SPUtils.get("imei"))) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(AutoApplication.getContext().TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                IMEI = telephonyManager.getDeviceId();
            }
            SPUtils.save("imei", IMEI);

        } else {
            IMEI = SPUtils.get("imei");
        }

        return IMEI;
    }

    //获取设备的唯一标识码
    public static String getImei() {
        return getImei(AutoApplication.getContext());
    }

    public static String getPhoneLocalIp() {
        WifiManager wifiManager = (WifiManager) AutoApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
        String formatedIpAddress = String.format("%d.%d.%d.%d"
                , ipAddress & 0xff
                , ipAddress >> 8 & 0xff
                , ipAddress >> 16 & 0xff
                , ipAddress >> 24 & 0xff);
        return formatedIpAddress;
    }


    /**
     * 获取手机的 MAC地址
     *
     * @param context
     * @return
     */
    public static String getWLANMACAddress(Context context) {
        String m_szWLANMAC = "";
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        m_szWLANMAC = wm.getConnectionInfo().getMacAddress();
        return m_szWLANMAC;
    }

    public static String getBTMACAddress() {
        String m_szBTMAC = "";
        BluetoothAdapter m_BluetoothAdapter = null; // Local Bluetooth
        m_BluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on hardware without Bluetooth; the empty string is
        // returned then.
        if (null != m_BluetoothAdapter) {
            m_szBTMAC = m_BluetoothAdapter.getAddress();
        }
        return m_szBTMAC;
    }

    public static String getChannel(Context context) {
        // Default channel, used when the package cannot be read, when no entry matches, or when
        // the entry name has no text after an underscore.
        String ret = "c4";
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        ZipFile zipfile = null;
        try {
            // sourceDir is the installed APK path; its zip entries are scanned for the first name
            // beginning with "META-INF/channel".
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/channel")) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Keeps everything after the first underscore. "META-INF/channel_abc_1" splits into three
        // parts and yields "abc_1". "META-INF/channel" or "META-INF/channel_" splits into one part
        // and yields "c4".
        String[] split = ret.split("_");
        if (split != null && split.length >= 2) {
            String channel = ret.substring(split[0].length() + 1);
            return channel;
        } else {
            return "c4";
        }
    }
}
