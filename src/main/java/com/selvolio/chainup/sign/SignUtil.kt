/*
 * Signs a parameter map: each key and value is appended in the TreeMap's ascending key order, the
 * app secret is added at the end, and the lowercase MD5 hex of that text is stored under "sign".
 * The private md5 helper is used only by signParams.
 */
package com.selvolio.chainup.sign

import com.selvolio.chainup.app.AppSettings
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.TreeMap

class SignUtil {
    companion object {
        private fun md5(str: String): String {
            var s = ""
            try {
                val digest = MessageDigest.getInstance("MD5")
                digest.update(str.toByteArray())
                // 32位
                val messageDigest = digest.digest()
                // Create Hex String
                val hexString = StringBuffer("")
                // 字节数组转换为 十六进制 数
                for (i in messageDigest.indices) {
                    // Kotlin bytes are signed, so adding 256 maps -1 to 255. Values below 16 get a
                    // leading zero, e.g. 10 becomes "0a", so each of the 16 digest bytes yields
                    // two hex digits, 32 in all.
                    var value = messageDigest[i].toInt()
                    if (value < 0) {
                        value += 256
                    }
                    if (value < 16) {
                        hexString.append("0")
                    }
                    hexString.append(Integer.toHexString(value))
                }
                s = hexString.toString()

            } catch (e1: NoSuchAlgorithmException) {
                e1.printStackTrace()
            }

            return s
        }

        /**
         * 让数据参数加签 返回TreeMap<String, String>
         */
        fun signParams(map: TreeMap<String, String>): Map<String, String> {
            // TreeMap iterates in ascending key order, so {b=2, a=1} yields "a1b2" before the
            // secret is appended.
            val keys = map.entries
            val sb = StringBuilder()
            for (item in keys) {
                val key = item.key
                val value = item.value
                sb.append(key).append(value)
            }
            val content = sb.append(AppSettings.COMPANION.getSecretKey()).toString()

            // The caller's map itself is changed and returned. A "sign" entry already present is
            // included in the signed text and then overwritten.
            map["sign"] = md5(content)
            return map
        }
    }

}
