/*
 * Reads device and app facts from Android system services and adds a few helpers: JPEG compression
 * to a size limit, MD5 hex digests and pixel-to-dp conversion. The device lookups catch failures
 * and return a fallback (null for the IMEI, an empty string for the IP and MAC) instead of
 * throwing, and the package lookups give 0 or an empty string when the package info cannot be
 * read. All methods are static; the only state is the shared oaid field, which nothing here
 * writes.
 */
package app.bitmap;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * 设备、应用信息与图片工具
 */
public class DeviceUtils {
    // 设备标识 OAID，由 OaidListener 写入
    public static String oaid;

    /** 按质量压缩为 JPEG，直到不超过 maxKb */
    public static byte[] compress(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Each pass re-encodes 10 quality points lower until the bytes fit: with maxKb 50 the
        // limit is 51200 bytes, tries run at 100, 90, ... down to 10, and after 10 the bytes are
        // returned even if still over the limit.
        while (out.size() > maxKb * 1024 && quality > 10) {
            // Without the reset the new encoding would be appended to the old bytes and the size
            // check would never shrink.
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /** IMEI，无权限或不可用时为空 */
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception, such as a missing phone-state permission, becomes null; getDeviceId
            // can also return null on its own.
            return tm.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    public static String getIpAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int ip = wm.getConnectionInfo().getIpAddress();
            return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, ip >> 8 & 0xff, ip >> 16 & 0xff, ip >> 24 & 0xff);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeightDp(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The division truncates: 1920 px at density 2.75 is 698.18, returned as 698.
        return (int) (dm.heightPixels / dm.density);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for no extra details; a missing package gives null, which the two
            // callers turn into 0 or "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // Signum 1 reads the 16 bytes as a positive number, and %032x puts back leading zeros,
            // so a digest whose first byte is 0x0a still gives 32 hex digits starting with "0a".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 are both required on every Java platform, so this branch only rethrows
            // as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    public static int pxToDp(Context context, int px) {
        // Adding 0.5 before the cast rounds to nearest: 100 px at density 3 is 33.33 + 0.5, giving
        // 33, and 101 px at density 2 is 50.5 + 0.5, giving 51.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
