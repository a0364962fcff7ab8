/*
 * Signs a parameter map with an MD5 digest. signParams joins every key and value in sorted key
 * order, appends the secret key from AppSettings, and hashes the result with md5. It stores the
 * lowercase hex digest under "sign" in the same map it was given. One shared Signer instance, held
 * in a static field, serves all callers.
 */
package com.selvolio.chainup.security;

import i.c0.d.DefaultConstructorMarker;
import i.c0.d.Intrinsics;
import i.g0.Charsets;

import com.selvolio.chainup.app.AppSettings;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 签名工具
 */
public final class SignatureUtils {

    /**
     * Signer has a private constructor, so this static field is the shared instance.
     */
    public static final Signer signer = new Signer(null);

    public static final class Signer {

        private Signer() {
        }

        public /* synthetic */Signer(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * des 给 paramMaps 签名，并把签名结果加入 paramMaps 返回
         */
        public final Map<String, String> signParams(TreeMap<String, String> paramMaps) {
            Intrinsics.e(paramMaps, "map");


            StringBuilder sb = new StringBuilder();

            // TreeMap iterates in key order, so the string does not depend on insertion order; for
            // example, {b=2, a=1} gives "a1b2" before the secret is appended.
            for (Map.Entry<String, String> entry : paramMaps.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                sb.append(key).append(value);
            }

            //末尾拼接签名秘钥
            sb.append(AppSettings.COMPANION.getSecretKey());

            String sb2 = sb.toString();
            Intrinsics.d(sb2, "builder.toString()");
            // The caller's map is changed in place, and the same map is returned.
            paramMaps.put("sign", md5(sb2));

            return paramMaps;
        }

        /**
         * des 获取字符串的md5摘要
         */
        public final String md5(String text) {
            Intrinsics.e(text, "text");
            String str = "";

            try {
                // If MD5 is unavailable, the exception is printed and an empty string is returned.
                MessageDigest instance = MessageDigest.getInstance("MD5");
                Charset charset = Charsets.a;

                byte[] bytes = text.getBytes(charset);
                Intrinsics.d(bytes, "(this as java.lang.String).getBytes(charset)");
                instance.update(bytes);
                byte[] digest = instance.digest();
                StringBuffer stringBuffer = new StringBuffer(str);
                Intrinsics.d(digest, "b");
                int length = digest.length;

                for (int index = 0; index < length; index++) {
                    int value = digest[index];

                    // Bytes are signed in Java, so negative ones are shifted into the range 0 to
                    // 255. For example, -1 becomes 255, which gives "ff", and 10 is padded to
                    // "0a", so each byte always yields two hex characters.
                    if (value < 0) {
                        value += 256;
                    }

                    if (value < 16) {
                        stringBuffer.append("0");
                    }

                    stringBuffer.append(Integer.toHexString(value));
                }

                String stringBuffer2 = stringBuffer.toString();
                Intrinsics.d(stringBuffer2, "buf.toString()");
                str = stringBuffer2;
            } catch (NoSuchAlgorithmException e) {
                System.out.println(e);
            }

            return str;
        }
    }
}
