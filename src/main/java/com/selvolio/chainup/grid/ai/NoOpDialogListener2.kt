/*
 * A second ConfirmListener with an empty onConfirm, so confirming runs no code.
 */
package com.selvolio.chainup.grid.ai

import com.selvolio.chainup.dialog2.DialogUtils.ConfirmListener

class NoOpDialogListener2 : ConfirmListener {
    override fun onConfirm() {
    }
}
