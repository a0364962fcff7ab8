/*
 * Binds a payment confirmation dialog whose wording depends on whether the user is the buyer or
 * the seller. The caller's values fill the payment type, title, account name and amount rows. The
 * isBuyer branch then sets the explanation text, the three row captions and the confirm button
 * label from string resources.
 */
package com.selvolio.chainup.dialog2

import android.content.Context
import com.biki.bikicoin.R

internal class PaymentConfirmBinder(
        private val confirmText: String,
        private val paymentType: String,
        private val title: String,
        private val accountName: String,
        private val paymentAmount: String,
        private val isBuyer: Boolean,
        private val context: Context
) : com.timmy.tdialog.listener.OnBindViewListener {
    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        if (confirmText.isNotEmpty()) {
            holder?.setText(R.id.tv_confirm, confirmText)
        }
        // With a null holder every setText call here is skipped, so the dialog keeps its layout
        // defaults.
        holder?.setText(R.id.tv_payment_type, paymentType)
        holder?.setText(R.id.tv_title, title)
        holder?.setText(R.id.tv_account_name, accountName)
        holder?.setText(R.id.tv_payment_amount, paymentAmount)
        // Only the explanation, the first and third captions and the button differ by role; the
        // second caption is the payee string in both branches.
        if (isBuyer) {
            holder?.setText(R.id.tv_content, context.getString(R.string.otc_tip_remindBuyerClickDidPay))
            holder?.setText(R.id.tv_1_content, context.getString(R.string.noun_order_paymentTerm))
            holder?.setText(R.id.tv_2_content, context.getString(R.string.otc_text_payee))
            holder?.setText(R.id.tv_3_content, context.getString(R.string.otc_text_paymentAmount))
            holder?.setText(R.id.tv_confirm, context.getString(R.string.common_text_btnConfirm))
        } else {
            holder?.setText(R.id.tv_content, context.getString(R.string.otc_tip_remindSellerSendCoin))
            holder?.setText(R.id.tv_1_content, context.getString(R.string.common_text_paymentTypeBuyer))
            holder?.setText(R.id.tv_2_content, context.getString(R.string.otc_text_payee))
            holder?.setText(R.id.tv_3_content, context.getString(R.string.journalAccount_text_amount))
            holder?.setText(R.id.tv_confirm, context.getString(R.string.otc_action_confirmSendCoin))
        }
    }
}
