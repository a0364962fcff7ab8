/*
 * Back-key listener that returns true only for KEYCODE_BACK, consuming it so the dialog stays
 * open; its parameters are non-null.
 */
package com.selvolio.chainup.dialog2

import android.content.DialogInterface
import android.view.KeyEvent

class KeyBackListener internal constructor() : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {

        return keyCode == KeyEvent.KEYCODE_BACK
    }

}
