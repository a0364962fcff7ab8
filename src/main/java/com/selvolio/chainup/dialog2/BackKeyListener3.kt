/*
 * Key listener that reports the back key as consumed, so back cannot close the dialog it is set
 * on; every other key returns false and passes through.
 */
package com.selvolio.chainup.dialog2

import android.content.DialogInterface
import android.view.KeyEvent

internal object BackKeyListener3 : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // 拦截返回键
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
