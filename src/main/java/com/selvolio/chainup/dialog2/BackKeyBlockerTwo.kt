/*
 * Uses the same rule as BackKeyBlocker, consuming each back-key event by returning true and
 * passing all other keys.
 */
package com.selvolio.chainup.dialog2

import android.content.DialogInterface
import android.view.KeyEvent

object BackKeyBlockerTwo : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }

}
