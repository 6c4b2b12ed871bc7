/*
 * Classifies the device build into an integer code by checking MIUI through the getprop command,
 * then Flyme through the build display string, then the API level; the first match decides the
 * result.
 */
package com.dordenix.dordenix.utils;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DeviceRomUtils {

    /**
     * Order matters: a MIUI or Flyme device on API 23 or later still gets 1 or 2, and 4 covers
     * every other case.
     */
    public static int getRomType() {
        if (isMiui()) {
            return 1;
        }
        if (isFlyme()) {
            return 2;
        }
        if (isAboveMarshmallow()) {
            return 3;
        }
        return 4;
    }

    private static boolean isFlyme() {
        String display = Build.DISPLAY;
        if (!TextUtils.isEmpty(display) && display.contains("Flyme")) {
            String[] displayArray = display.split(" ");
            for (String item : displayArray) {
                if (item.matches("^[4-9]\\.(\\d+\\.)+\\S*")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isMiui() {
        final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
        String version = getSystemProperty(KEY_MIUI_VERSION_CODE);
        if (!TextUtils.isEmpty(version)) {
            try {
                int ver = Integer.parseInt(version);
                MessageUtils.logDebug("miui version " + ver);
                // Only version codes 4, 5 and 6 count; a missing, different or unparsable value
                // yields false.
                if (ver == 4 || ver == 5 || ver == 6) {
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    private static boolean isAboveMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Runs getprop as a child process and returns just its first output line, or null when the
     * command fails or prints nothing.
     */
    private static String getSystemProperty(String key) {
        String propName = key;
        String line;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return line;
    }
}
