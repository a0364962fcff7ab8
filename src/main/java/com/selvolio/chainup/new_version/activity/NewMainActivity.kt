/*
 * Runs the main screen's four bottom tabs. Clicking a tab view calls showTab with that tab's
 * index; showTab hides the current fragment and shows the chosen one, creating it and adding it
 * under the tag "tab<index>" the first time. On init, the fragments that the manager restored are
 * found by those tags and hidden before tab 0 shows, so no two tabs overlap. onMessageEvent lets
 * other screens switch tabs with event 3, and forwards a symbol to the trade tab as event 30.
 */
package com.selvolio.chainup.new_version.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity
import com.selvolio.chainup.data.constant.HomeTabMap
import com.selvolio.chainup.event.EventBusHelper
import com.selvolio.chainup.event.MessageEvent
import com.selvolio.chainup.home.HomeFragment
import com.selvolio.chainup.new_market.MarketFragment
import com.selvolio.chainup.new_version.activity.asset.MyAssetFragment
import com.selvolio.chainup.new_version.activity.leverage.TradeFragment

/**
 * The main screen: a bottom tab bar that shows one tab fragment and hides the others (home,
 * market, trade, assets). Other screens switch tabs with MessageEvent 3.
 */
@Route(path = "/main/NewMainActivity")
class NewMainActivity : BaseActivity() {

    /**
     * This order fixes each tab's index: 0 home, 1 market, 2 trade, 3 assets, the same as
     * createTab and the HomeTabMap entries below.
     */
    private val tabIds = intArrayOf(R.id.tab_home, R.id.tab_market, R.id.tab_trade, R.id.tab_assets)
    private val fragments = arrayOfNulls<Fragment>(tabIds.size)
    /**
     * Stays -1 until the first showTab, so the initial showTab(0) never returns early.
     */
    private var currentTab = -1

    override fun getLayoutId(): Int = R.layout.activity_new_main

    override fun onInit(savedInstanceState: Bundle?) {
        HomeTabMap.maps["marketTab"] = 1
        HomeTabMap.maps["coinTradeTab"] = 2
        HomeTabMap.maps["assetsTab"] = 3
        tabIds.forEachIndexed { index, id -> findViewById<View>(id).setOnClickListener { showTab(index) } }
        // After a recreate the manager still holds the earlier fragments, and reusing them by tag
        // keeps showTab from adding a second copy.
        tabIds.indices.forEach { fragments[it] = supportFragmentManager.findFragmentByTag("tab$it") }
        val restored = supportFragmentManager.beginTransaction()
        fragments.filterNotNull().forEach { restored.hide(it) }
        restored.commitNowAllowingStateLoss()
        // Tab 0 shows after a recreate too, whatever tab was showing before.
        showTab(0)
    }

    fun getCurrentTab(): Int = currentTab

    private fun createTab(index: Int): Fragment = when (index) {
        0 -> HomeFragment()
        1 -> MarketFragment()
        2 -> TradeFragment()
        else -> MyAssetFragment()
    }

    fun showTab(index: Int) {
        // A repeated tap, or an index outside 0 to 3, does nothing.
        if (index == currentTab || index !in tabIds.indices) return
        val transaction = supportFragmentManager.beginTransaction()
        // getOrNull returns null for the initial -1, so nothing is hidden on the first call.
        fragments.getOrNull(currentTab)?.let { transaction.hide(it) }
        val fragment = fragments[index]
        if (fragment == null) {
            fragments[index] = createTab(index).also { transaction.add(R.id.fl_main_content, it, "tab$index") }
        } else {
            transaction.show(fragment)
        }
        // Committed at once, so fragments are in place before the selection marks change; allowing
        // state loss lets the commit run after the state is saved.
        transaction.commitNowAllowingStateLoss()
        // Only the chosen tab view is marked selected.
        tabIds.forEachIndexed { i, id -> findViewById<View>(id).isSelected = i == index }
        currentTab = index
    }

    /**
     * Event 3 carries homeTabType (the tab), and for the trade tab coin_trade_tab_index (its page)
     * and symbol with transferType, which go on to the spot page as event 30.
     */
    override fun onMessageEvent(msg: MessageEvent) {
        super.onMessageEvent(msg)
        // Events whose content is not a Bundle stop here, after the base handling.
        val bundle = msg.content as? Bundle ?: return
        if (msg.type != 3) return
        // A missing homeTabType reads as 0, the home tab.
        showTab(bundle.getInt("homeTabType"))
        // Stops here unless the trade fragment exists; showTab(2) has just created it when the
        // event named that tab.
        val trade = fragments[2] as? TradeFragment ?: return
        if (currentTab == 2) {
            // Without coin_trade_tab_index, the page falls back to TradeFragment.getTradeType().
            trade.showPage(bundle.getInt("coin_trade_tab_index", TradeFragment.getTradeType()))
        }
        val symbol = bundle.getString("symbol")
        if (!symbol.isNullOrEmpty()) {
            val params = Bundle()
            params.putInt("transferType", bundle.getInt("transferType"))
            params.putString("symbol", symbol)
            // The symbol is forwarded whenever the trade fragment exists, even when another tab is
            // showing; a missing transferType goes out as 0.
            EventBusHelper.post(MessageEvent(30).withContent(params))
        }
    }
}
