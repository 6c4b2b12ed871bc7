/*
 * Supplies identity strings: a site name chosen from the package name, and a device id hashed with
 * MD5 into lowercase hex.
 */
package com.dordenix.dordenix.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.dordenix.dordenix.base.App;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceUtils {

    public static String getSiteName() {
        // Picks one of two fixed site names according to whether the package name contains the
        // first one.
        return App.instance.getPackageName().contains("kissmanga") ? "kissmanga" : "mangago";
    }

    public static String getDeviceId(Context context) {
        // ANDROID_ID and the build serial are joined before hashing. If MD5 is unavailable, the
        // unhashed joined string is returned.
        String uniqueId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                + Build.SERIAL;

        try {
            return md5(uniqueId);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return uniqueId;
        }
    }

    private static String md5(String s) throws NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] array = md5.digest(s.getBytes());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; ++i) {
            String hex = Integer.toHexString(array[i] & 0xFF);
            // Pads one-digit values so each byte gives two characters. For example, 0x0A yields
            // "a" and is written as "0a", for 32 characters in all.
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
