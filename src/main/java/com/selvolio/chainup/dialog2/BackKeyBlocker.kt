/*
 * Returns true for every back-key event, down or up, so the dialog ignores back presses, while
 * other keys pass on.
 */
package com.selvolio.chainup.dialog2

import android.content.DialogInterface
import android.view.KeyEvent

object BackKeyBlocker : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }

}
