/*
 * Copies and pastes plain text through the system ClipboardManager. copyToClipboard gets the
 * manager from ChainUpApp.appContext, so it needs no view, while the TextView methods use the
 * view's context. Each copy replaces the primary clip with one unlabeled plain-text clip.
 */
package com.selvolio.chainup.util

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import com.selvolio.chainup.app.ChainUpApp

object ClipboardUtil {

    /**
     * 复制文字到剪贴板
     *
     * @param string
     */
    @JvmStatic
    fun copyToClipboard(string: String) {
        val cmb = ChainUpApp.appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (cmb != null) {
            val clip = ClipData.newPlainText(null, string)
            cmb.setPrimaryClip(clip)
        }
    }
    fun copyTextViewContent(textView: TextView) {
        val cmb = textView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (cmb != null) {
            val clip = ClipData.newPlainText(null, textView.text)
            cmb.setPrimaryClip(clip)
        }
    }

    /**
     * 从剪贴板取出内容
     * @param textView 设置文字到TextView
     */
    fun pasteFromClipboard(textView: TextView) {
        val cmb = textView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (cmb.primaryClipDescription != null) {
            // Only a clip declared as plain text is pasted, and only its first item; otherwise the
            // TextView keeps its current text.
            if (cmb.hasPrimaryClip() && cmb.primaryClipDescription!!.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                val result = cmb.primaryClip?.getItemAt(0)?.text ?: ""
                textView.text = result
            }
        }
    }
}
