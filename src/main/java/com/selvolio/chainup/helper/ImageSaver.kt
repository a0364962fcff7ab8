package com.selvolio.chainup.helper

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment
import com.biki.bikicoin.R
import com.selvolio.chainup.util.ToastUtils
import java.io.File
import java.io.FileOutputStream

/**
 * Saves pictures to the device's Pictures folder, where the gallery finds them.
 */
object ImageSaver {

    /** Saves the picture and tells the user whether it was saved. */
    @JvmStatic
    fun saveBitmap(context: Context, bitmap: Bitmap) {
        val saved = saveBitmapToFile(context, bitmap) != null
        ToastUtils.showToast(saved, context.getString(if (saved) R.string.save_success else R.string.save_fail))
    }

    /** The saved PNG's path, or null when it could not be written. */
    @JvmStatic
    fun saveBitmapToFile(context: Context, bitmap: Bitmap): String? {
        return try {
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            dir.mkdirs()
            val file = File(dir, "share_${System.currentTimeMillis()}.png")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
            file.absolutePath
        } catch (e: Exception) {
            null
        }
    }
}
