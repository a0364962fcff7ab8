package com.selvolio.chainup.new_version.activity.asset

import android.content.Context
import android.content.Intent
import com.selvolio.chainup.new_version.activity.NewBaseActivity

/** Depositing a coin: the screen that the lending page opens (extra "coin"). */
class DepositActivity : NewBaseActivity() {
    companion object {
        @JvmStatic
        fun enter(context: Context, coin: String?) {
            context.startActivity(Intent(context, DepositActivity::class.java).putExtra("coin", coin))
        }
    }
}
