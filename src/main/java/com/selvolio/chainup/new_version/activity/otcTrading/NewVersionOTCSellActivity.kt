package com.selvolio.chainup.new_version.activity.otcTrading

import android.content.Context
import android.content.Intent
import com.selvolio.chainup.new_version.activity.NewBaseActivity

/** Selling to an OTC ad: the screen that the trader page opens (extra "id": the ad). */
class NewVersionOTCSellActivity : NewBaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, id: Int) {
            context.startActivity(Intent(context, NewVersionOTCSellActivity::class.java).putExtra("id", id))
        }
    }
}
