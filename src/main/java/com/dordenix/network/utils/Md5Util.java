/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as 32 uppercase hexadecimal
 * characters; any failure is rethrown unchecked.
 */
package com.dordenix.network.utils;

import java.security.MessageDigest;

/**
 * Description:
 * MD5加密算法
 */

public class Md5Util {

    public static String md5(String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] result = digest.digest(password.getBytes("utf-8"));
            return bytesToHex(result);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder md5str = new StringBuilder(bytes.length * 2);
        //把数组每一字节换成16进制连成md5字符串
        int digital;
        char[] hexDigits = "0123456789ABCDEF".toCharArray();//toCharArray方法返回的是一个字符数组
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            // Bytes are signed, so -1 becomes 255 here; its digits are 255 >> 4 = 15 and 255 % 16
            // = 15, which gives "FF".
            if (digital < 0) {
                digital += 256;
            }
            md5str.append(hexDigits[digital >> 4]).append(hexDigits[digital % 16]);
        }
        return md5str.toString();

    }
}
