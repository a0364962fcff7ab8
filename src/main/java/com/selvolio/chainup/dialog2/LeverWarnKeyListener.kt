/*
 * Returns true for KEYCODE_BACK on both down and up events; other keys return false and keep their
 * default handling.
 */
package com.selvolio.chainup.dialog2

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * 拦截返回键，使弹窗不能通过返回键关闭。
 */
class LeverWarnKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
