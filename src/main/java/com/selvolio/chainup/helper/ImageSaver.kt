package com.selvolio.chainup.helper

import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore

/**
 * Saves a picture the app drew (a poster, a share image) to the device's gallery.
 */
object ImageSaver {

    /** The saved picture's content URI as text, or null when the gallery refused it. */
    @JvmStatic
    fun saveBitmap(context: Context, bitmap: Bitmap): String? =
        MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, "poster_${System.currentTimeMillis()}", null)
}
