package com.selvolio.chainup.new_version.activity.otcTrading

import android.content.Context
import android.content.Intent
import com.selvolio.chainup.new_version.activity.NewBaseActivity

/** Buying from an OTC ad: the screen that the trader page opens (extra "id": the ad). */
class NewVersionOTCBuyActivity : NewBaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, id: Int) {
            context.startActivity(Intent(context, NewVersionOTCBuyActivity::class.java).putExtra("id", id))
        }
    }
}
