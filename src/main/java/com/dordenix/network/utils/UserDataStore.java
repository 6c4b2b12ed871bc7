/*
 * Stores one Java-serializable object in the private preferences file "user_data_save" under the
 * key "userinfo", as uppercase hex text of its serialized bytes, and reads it back. Each save
 * replaces the previous value, and clearUserData empties the whole file. getObject returns null
 * when nothing is stored or reading fails. The two hex helpers are inverses of each other for
 * even-length hexadecimal input.
 */
package com.dordenix.network.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * Description:
 * 本地存储数据
 */

public class UserDataStore {

    /**
     * 保存对象到本地
     */
    public static void saveObject(Context context, Object log) {
        try {
            //首先得到SharedPreferences对象
            SharedPreferences shared = context.getSharedPreferences("user_data_save", Context.MODE_PRIVATE);
            //得到编辑器用于对文件进行编辑
            SharedPreferences.Editor editor = shared.edit();
            //标准的java流操作，转化为二进制
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The object and everything it references must implement Serializable; otherwise
            // writeObject throws an IOException and the failure is only logged.
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(log);
            String userinfo = toHexString(bos.toByteArray());
            editor.putString("userinfo", userinfo);
            // commit writes synchronously, so the value is on disk when this returns.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("", "保存obj失败");
        }
    }


    public static void clearUserData(Context context) {
        SharedPreferences shared = context.getSharedPreferences("user_data_save", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        // Removes every key in this preferences file, not only "userinfo".
        editor.clear();
        editor.commit();
    }

    public static String toHexString(byte[] b) {

        if (b == null) {
            return null;
        } else if (b.length == 0) {
            return "";
        }

        StringBuffer sb = new StringBuffer(b.length);

        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF gives 0..255, and a single digit such as "a" for 10 is padded and
            // uppercased to "0A".
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex.toUpperCase());
        }

        return sb.toString();
    }

    /**
     * 获取保存的Object对象
     */
    public static Object getObject(Context context) {
        Object log = null;
        try {
            SharedPreferences shared = context.getSharedPreferences("user_data_save", Context.MODE_PRIVATE);
            // A missing key, an empty string, or any stream or class error leaves the result null.
            if (shared.contains("userinfo")) {
                String person_base64 = shared.getString("userinfo", "");
                if (TextUtils.isEmpty(person_base64)) {
                    return null;
                }

                // Reverses the hex encoding done by saveObject before deserializing.
                byte[] base64Bytes = fromHexString(person_base64);
                ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                log = ois.readObject();
            }

        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return log;
    }

    public static byte[] fromHexString(String hex) {
        byte[] bytes;
        hex = hex.toUpperCase().trim();
        // An odd length cannot form whole bytes, so null is returned; any non-hex character below
        // also yields null.
        if (hex.length() % 2 != 0) {
            return null;
        }
        bytes = new byte[hex.length() / 2];

        for (int i = 0; i < hex.length(); i++) {
            char fc = hex.charAt(i);
            int top = 0, bottom = 0;
            if (fc >= '0' && fc <= '9') {
                top = (fc - '0') * 16;
            } else if (fc >= 'A' && fc <= 'F') {
                top = (fc - 'A' + 10) * 16;
            } else {
                return null;
            }
            // Reads the second digit of the pair, so i advances by two per loop; after the
            // increment i is odd and i / 2 is the pair's index, so i = 1 writes bytes[0].
            char bc = hex.charAt(++i);
            if (bc >= '0' && bc <= '9') {
                bottom = bc - '0';
            } else if (bc >= 'A' && bc <= 'F') {
                bottom = bc - 'A' + 10;
            } else {
                return null;
            }
            // For "0A", top is 0 and bottom is 10, giving 10; "FF" gives 240 + 15 = 255, which is
            // stored as -1.
            bytes[i / 2] = (byte) (top + bottom);
        }

        return bytes;
    }

}
