package com.selvolio.chainup.new_version.activity.asset

import android.content.Context
import android.content.Intent
import com.selvolio.chainup.new_version.activity.NewBaseActivity

/**
 * Editing an OTC payment method: the screen that the payment list's rows open, in its shortest form
 * (extras "type" and "payment": the method as JSON).
 */
class EditPaymentActivity : NewBaseActivity() {
    companion object {
        /** The payment key of a bank account, whose rows show the bank's name. */
        val bankPayment = "bank"

        fun start(context: Context, type: Int, payment: String) {
            context.startActivity(Intent(context, EditPaymentActivity::class.java).putExtra("type", type).putExtra("payment", payment))
        }
    }
}
