/*
 * Extension helpers: listSize counts a null list as zero, isEmpty treats whitespace-only text as
 * empty, and loadImg uses one drawable for both Glide placeholder and error.
 */
@file:JvmName("ViewExtKt")
package com.selvolio.chainup.util

import android.widget.EditText
import android.widget.ImageView
import com.biki.bikicoin.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

inline fun List<Any?>?.listSize() = this?.size ?: 0

inline fun EditText.isEmpty() = (editableText.toString() == null || editableText.toString().trim().isEmpty())

fun ImageView.loadImg(url: String?, errRes: Int = R.drawable.icon_send_image) {
    val options: RequestOptions = RequestOptions()
        .placeholder(errRes)
        .error(errRes)
    Glide.with(context).load(url).apply(options).into(this)
}

/**
 * Leaves the image unchanged when content is null; returns this view for chaining.
 */
fun ImageView.showQr(content: String?, width: Int = 480, height: Int = 480): ImageView {
    content?.let {
        val bitmap = QrCodeUtils.createQrCode(content, width, height)
        setImageBitmap(bitmap)
    }
    return this
}
