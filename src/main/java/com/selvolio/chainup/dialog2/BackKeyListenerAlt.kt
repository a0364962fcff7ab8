/*
 * Consumes only the back key, returning true for it so the dialog ignores back, and false for
 * every other key.
 */
package com.selvolio.chainup.dialog2

import android.content.DialogInterface
import android.view.KeyEvent

internal object BackKeyListenerAlt : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
