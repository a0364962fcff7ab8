package com.selvolio.chainup.dialog2

/**
 * Implements bindView with an empty body, so the holder is left untouched.
 */
internal class SellerCancelOrderBinder : com.timmy.tdialog.listener.OnBindViewListener {
    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
    }
}
