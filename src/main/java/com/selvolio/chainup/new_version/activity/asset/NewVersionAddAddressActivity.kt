package com.selvolio.chainup.new_version.activity.asset

import android.app.Activity
import android.content.Intent
import com.selvolio.chainup.new_version.activity.NewBaseActivity

/** Adding a withdrawal address: the screen that the address list opens, in its shortest form (extras "Symbol", "showSymbol"). */
class NewVersionAddAddressActivity : NewBaseActivity() {
    companion object {
        fun start(activity: Activity, symbol: String, showSymbol: String) {
            activity.startActivity(Intent(activity, NewVersionAddAddressActivity::class.java)
                .putExtra("Symbol", symbol).putExtra("showSymbol", showSymbol))
        }
    }
}
