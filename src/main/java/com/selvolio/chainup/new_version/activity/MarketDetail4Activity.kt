/*
 * Opens a pair's market details. onInit reads the symbol and type extras, then publishes a
 * FlagBean for the pair to DepthFragment's shared holder, built from the cached market detail. It
 * shows a single page, the pair's latest deals, whose fragment follows the pair through that
 * holder.
 */
package com.selvolio.chainup.new_version.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity
import com.selvolio.chainup.dealtrecord.DealtRecordFragment
import com.selvolio.chainup.dealtrecord.DepthFragment
import com.selvolio.chainup.new_market.MarketCache
import com.selvolio.chainup.new_market.MarketFragment
import com.selvolio.chainup.new_version.bean.FlagBean
import com.selvolio.chainup.wedegit.WrapContentViewPager

/**
 * Market details (the K-line screen that openKline opens): the pair's latest deals page, which
 * follows the pair that the screen shares through DepthFragment's FlagBean.
 */
@Route(path = "/main/MarketDetail4Activity")
class MarketDetail4Activity : BaseActivity() {
    var symbol: String? = null
    var type: String? = null

    override fun getLayoutId(): Int = R.layout.activity_market_detail

    override fun onInit(savedInstanceState: Bundle?) {
        symbol = intent.getStringExtra("symbol")
        type = intent.getStringExtra("type")
        val market = MarketCache.getMarketDetail(symbol)
        // With no cached detail or field, price and volume become 0 and quote and base become
        // empty strings; the fourth argument is false here in every case.
        DepthFragment.getFlagBeanData().value = FlagBean(symbol ?: "", market?.optInt("price") ?: 0,
            market?.optInt("volume") ?: 0, false, market?.optString("quote") ?: "", market?.optString("base") ?: "")
        val pager = findViewById<WrapContentViewPager>(R.id.vp_market_detail)
        // One title and one fragment, which the adapter pairs by position.
        pager.adapter = MarketFragment.MarketPagerAdapter(supportFragmentManager,
            arrayListOf(getString(R.string.dealt_record_title)), arrayListOf<Fragment>(DealtRecordFragment.newInstance(pager)))
    }
}
