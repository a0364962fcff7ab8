package lib.ws.core.common

import java.io.ByteArrayInputStream
import java.util.zip.GZIPInputStream

/**
 * The market socket sends its frames gzip-compressed: this gives a frame's text.
 */
object GzipUtils {
    @JvmStatic
    fun uncompress(bytes: ByteArray?): String? {
        if (bytes == null || bytes.isEmpty()) return null
        return try {
            GZIPInputStream(ByteArrayInputStream(bytes)).use { String(it.readBytes(), Charsets.UTF_8) }
        } catch (e: java.io.IOException) {
            null
        }
    }
}
