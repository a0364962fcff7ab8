/*
 * When the grid summary dialog is confirmed, the parsed bean's token goes to the fragment's
 * setSellHintText through the parent.
 */
package com.selvolio.chainup.grid.ai

import com.selvolio.chainup.dialog2.DialogUtils.ConfirmListener
import com.selvolio.chainup.grid.bean.TradeGridSubmitOrderBean

class SubmitOrderTokenCallback(
        private val bean: TradeGridSubmitOrderBean,
        private val parent: SubmitOrderCallback
) : ConfirmListener {
    override fun onConfirm() {
        parent.fragment.setSellHintText(this.bean.token)
    }
}
