/*
 * Shows the share poster of a grid strategy passed in the route's "bean" extra. onInit copies the
 * order's figures into a TradeGridShareBean and puts GridTradeShareFragment into fl_frame with
 * mode 0. If the extra is missing or is not an OrderBean, nothing is added and the frame stays
 * empty.
 */
package com.selvolio.chainup.grid.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity
import com.selvolio.chainup.grid.ai.GridTradeShareFragment
import com.selvolio.chainup.grid.bean.TradeGridBean
import com.selvolio.chainup.grid.bean.TradeGridShareBean
import java.io.Serializable

/** Share grid trade: the share poster (GridTradeShareFragment) of the strategy that its route passes. */
@Route(path = "/main/GridTradeShareActivity")
class GridTradeShareActivity : BaseActivity() {
    var bean: Serializable? = null

    override fun getLayoutId(): Int = R.layout.activity_grid_trade_share

    override fun onInit(savedInstanceState: Bundle?) {
        bean = intent.getSerializableExtra("bean")
        // A missing or other-typed extra ends onInit here, before any fragment is created.
        val order = bean as? TradeGridBean.OrderBean ?: return
        // The poster's first mode: the strategy's income and its completed grids.
        val share = TradeGridShareBean().apply {
            income = order.totalProfit
            totalAmount = order.totalAmount
            gridProfitAmount = order.gridProfitAmount
            step = order.step
            during = order.runTime
            count = order.overCount
            baseCoin = order.baseCoin
            quoteCoin = order.quoteCoin
        }
        // After recreation the fragment manager restores the existing poster, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fl_frame, GridTradeShareFragment.newInstance(share, 0)).commit()
        }
    }
}
