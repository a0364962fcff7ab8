package com.selvolio.chainup.new_version.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.google.android.material.tabs.TabLayout
import com.selvolio.chainup.ViewIds
import com.selvolio.chainup.base.BaseActivity
import com.selvolio.chainup.dealtrecord.EntrustFragment
import com.selvolio.chainup.dealtrecord.EntrustListFragment
import com.selvolio.chainup.new_market.MarketFragment
import com.selvolio.chainup.new_version.view.ScreeningPopupWindowView

/**
 * All orders of a kind ("type": bibi for spot, lever for margin): the open orders and the order
 * history, one tab each; the pages share this screen's TextStateViewModel filters, which its filter
 * panel sets (first: base coin, second: quote coin, third: side, fourth: status, fifth and sixth:
 * the date range).
 */
@Route(path = "/main/AllEntrustActivity")
class AllEntrustActivity : BaseActivity() {
    var type: String? = null
    private val pages = ArrayList<Fragment>()

    override fun getLayoutId(): Int = R.layout.activity_all_entrust

    override fun onInit(savedInstanceState: Bundle?) {
        type = intent.getStringExtra("type")
        pages.add(EntrustFragment.newInstance(type ?: "bibi"))
        pages.add(EntrustListFragment.newInstance(type ?: "bibi"))
        val titles = arrayListOf(getString(R.string.entrust_open_orders), getString(R.string.entrust_history))
        val pager = findViewById<ViewPager>(ViewIds.viewPager)!!
        pager.adapter = MarketFragment.MarketPagerAdapter(supportFragmentManager, titles, pages)
        findViewById<TabLayout>(ViewIds.tabLayout)!!.setupWithViewPager(pager)
        val panel = findViewById<ScreeningPopupWindowView>(ViewIds.screeningView)!!
        findViewById<View>(ViewIds.screen)!!.setOnClickListener {
            panel.visibility = if (panel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        val filters = ViewModelProvider(this).get(TextStateViewModel::class.java)
        panel.setCommissIonedListener { _, coin, unit, side, status, begin, end ->
            filters.first.value = coin.uppercase()
            filters.second.value = unit.uppercase()
            filters.third.value = when (side) {
                1 -> "BUY"
                2 -> "SELL"
                else -> ""
            }
            filters.fourth.value = if (status == 0) "-1" else status.toString()
            filters.fifth.value = begin
            filters.sixth.value = end
            (pages[0] as EntrustFragment).onRefresh()
            (pages[1] as EntrustListFragment).onRefresh()
        }
    }

    /** After an open order is cancelled, the history reloads from its first page. */
    fun refreshEntrust(refresh: Boolean) {
        if (refresh) (pages[1] as EntrustListFragment).onRefresh()
    }
}
