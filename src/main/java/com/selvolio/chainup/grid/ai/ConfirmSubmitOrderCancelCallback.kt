/*
 * Confirming the message dialog clears warningFlag on the opening callback's fragment.
 */
package com.selvolio.chainup.grid.ai

import com.selvolio.chainup.dialog2.DialogUtils.ConfirmListener

class ConfirmSubmitOrderCancelCallback(private val parent: ConfirmSubmitOrderCallback) : ConfirmListener {
    override fun onConfirm() {
        parent.fragment.warningFlag = false
    }
}
