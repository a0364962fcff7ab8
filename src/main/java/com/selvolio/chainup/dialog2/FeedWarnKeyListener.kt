/*
 * Consumes the back key so it cannot close the dialog. Every other key returns false and passes
 * on.
 */
package com.selvolio.chainup.dialog2

import android.content.DialogInterface
import android.view.KeyEvent

internal class FeedWarnKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // 拦截相关点击事件 不关闭弹框
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
