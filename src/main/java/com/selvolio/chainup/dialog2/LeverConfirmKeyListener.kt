/*
 * Consumes the back key by returning true for it; other keys return false. The companion instance
 * holds no state and can be reused.
 */
package com.selvolio.chainup.dialog2

import android.content.DialogInterface
import android.view.KeyEvent

class LeverConfirmKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(di: DialogInterface?, i: Int, event: KeyEvent?): Boolean {
        return i == KeyEvent.KEYCODE_BACK
    }

    companion object {
        val instance = LeverConfirmKeyListener()
    }
}
