/*
 * Declares the transfer route's target and the five extras that the route can carry, and uses the
 * shared route-screen layout.
 */
package com.selvolio.chainup.new_version.activity.asset

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity

/**
 * Transfer: the screen that its route opens. Its extras are injected on create by
 * NewVersionTransferActivity$$ARouter$$Autowired.
 */
@Route(path = "/asset/NewVersionTransferActivity")
class NewVersionTransferActivity : BaseActivity() {
    @Autowired(name = "TRANSFERSTATUS")
    @JvmField
    var transferStatus: String? = null

    @Autowired(name = "TRANSFERFROMGRID")
    @JvmField
    var transferFromGrid: Boolean = false

    @Autowired(name = "FROMBORROW")
    @JvmField
    var fromBorrow: Boolean = false

    @Autowired(name = "TRANSFERCURRENCY")
    @JvmField
    var transferCurrency: String? = null

    @Autowired(name = "TRANSFERSYMBOL")
    @JvmField
    var transferSymbol: String? = null

    override fun getLayoutId(): Int = R.layout.activity_route_screen
}
