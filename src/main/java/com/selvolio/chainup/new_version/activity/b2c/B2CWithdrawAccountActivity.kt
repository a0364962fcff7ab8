package com.selvolio.chainup.new_version.activity.b2c

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity

/** Withdrawal account: the screen that its route opens, with the extras that the route declares. */
@Route(path = "/asset/B2CWithdrawAccountActivity")
class B2CWithdrawAccountActivity : BaseActivity() {
    var withdrawId: String? = null
    var bankId: String? = null
    var type: Int = 0

    override fun getLayoutId(): Int = R.layout.activity_route_screen

    override fun onInit(savedInstanceState: Bundle?) {
        withdrawId = intent.getStringExtra("withdraw_id")
        bankId = intent.getStringExtra("bank_id")
        type = intent.getIntExtra("type", 0)
    }
}
