/*
 * Offers string helpers through a lazily created single instance. One does AES/CBC encryption of
 * UTF-8 text with a 16-character key and a caller-given IV, encoded by ByteEncoder; the other
 * gives an MD5 digest as lowercase hex.
 */
package app.futures.util;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {
    private static CipherUtil instance;

    private CipherUtil() {
    }

    public static CipherUtil getInstance() {
        if (instance == null) {
            instance = new CipherUtil();
        }
        return instance;
    }

    public String encryptAes(String content, String aesKey, String fixIv) throws Exception {

        // A null key, or one not exactly 16 characters long, yields null rather than an exception;
        // other failures, such as IV bytes not 16 long, are thrown.
        if (aesKey == null) {
            return null;
        }
        //判断Key是否为16位
        if (aesKey.length() != 16) {
            return null;
        }

        //算法/模式/补码方式
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Key and IV bytes come from the platform default charset, while the content is encoded as
        // UTF-8.
        byte[] raw = aesKey.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

        IvParameterSpec iv = new IvParameterSpec(fixIv.getBytes());//使用CBC模式，需要一个向量iv，可增加加密算法的强度

        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));

        return ByteEncoder.encode(encrypted);
    }

    public String md5Hex(String md5) {
        // Null or empty input returns an empty string, as does a missing MD5 algorithm.
        if (TextUtils.isEmpty(md5)) {
            return "";
        } else {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                byte[] array = md.digest(md5.getBytes());
                StringBuilder sb = new StringBuilder();
                for (byte anArray : array) {
                    // & 255 turns a signed byte into 0 to 255, and a single digit gets a leading
                    // zero: byte -1 becomes "ff" and byte 10 becomes "0a", giving 32 characters
                    // for the 16-byte digest.
                    String s = Integer.toHexString(anArray & 255);
                    if (s.length() == 1) {
                        s = "0" + s;
                    }

                    sb.append(s);
                }

                return sb.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return "";
            }
        }
    }
}
