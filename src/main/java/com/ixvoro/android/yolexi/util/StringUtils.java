/*
 * String helpers: a null-or-empty test and an MD5 hex digest, with hash as another name for
 * encode.
 */
package com.ixvoro.android.yolexi.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串工具类
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 密码摘要: MD5, 32位小写十六进制
     */
    public static String encode(String str) {
        try {
            // Hashing the UTF-8 bytes gives the same digest whatever the device's default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The mask turns the signed byte into 0 to 255, so -1 prints as ff, and %02x pads
                // to two digits, giving 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hash(String str) {
        return encode(str);
    }
}
