package com.selvolio.chainup.new_version.activity

import android.app.Activity
import android.content.Intent

/**
 * Adding an OTC payment method: the screen that the payment list's title button opens, in its
 * shortest form (extra "payments": the names of the methods already bound).
 */
class OTCChangePaymentActivity : NewBaseActivity() {
    companion object {
        fun start(activity: Activity, payments: ArrayList<String>) {
            activity.startActivity(Intent(activity, OTCChangePaymentActivity::class.java).putStringArrayListExtra("payments", payments))
        }
    }
}
