/*
 * Consumes only the back key by returning true for it, so a dialog using this listener ignores
 * back presses.
 */
package com.selvolio.chainup.new_version.activity

import android.content.DialogInterface
import android.view.KeyEvent

/*** 用于拦截dialog返回键的监听事件 */
internal object BackKeyListener :DialogInterface.OnKeyListener{
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
