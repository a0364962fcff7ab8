/*
 * Computes a file's MD5 digest as a lowercase hex string. md5 streams the file through
 * MessageDigest in 1 KB chunks and converts the resulting 16 bytes to 32 hex characters with
 * toHex. Any failure returns null instead of throwing.
 */
package com.selvolio.chainup.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 计算工具类
 */
public class Md5Utils {

    /**
     * 一个字节转两个字节
     */
    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Masking after the shift discards sign extension, so byte -1 becomes "ff" and 0x0A becomes
     * "0a".
     */
    private static String toHex(byte[] data) {
        final StringBuilder r = new StringBuilder(data.length * 2);
        for (byte b : data) {
            r.append(HEX_DIGITS[(b >> 4) & 0xF]);
            r.append(HEX_DIGITS[(b & 0xF)]);
        }
        return r.toString();
    }

    /**
     * 计算文件MD5值
     *
     * @param file 文件
     * @return 文件MD5值
     */
    public static String md5(File file) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Callers receive null both here and on any I/O error, so null cannot tell them which
            // one happened.
            return null;
        }
        FileInputStream in = null;
        byte[] buf = new byte[1024];
        try {
            in = new FileInputStream(file);
            int len;
            while ((len = in.read(buf)) > 0) {
                md.update(buf, 0, len);
            }
            return toHex(md.digest());
        } catch (Exception e) {
            return null;
        } finally {
            // Closes the stream on success and on failure; a failed close is only printed and does
            // not change the returned value.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
