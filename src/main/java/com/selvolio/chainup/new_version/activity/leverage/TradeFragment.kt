package com.selvolio.chainup.new_version.activity.leverage

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseFragment
import com.selvolio.chainup.dealtrecord.CvcTradeFragment
import com.selvolio.chainup.event.MessageEvent
import com.selvolio.chainup.grid.ai.GridTradeFragment

/**
 * The main screen's trade tab: the spot (0), margin (1) and grid (2) trade pages, one shown at a
 * time. Its live data carries the spot and margin pages' depth pushes (event 22) to the depth views.
 */
class TradeFragment : BaseFragment() {

    companion object {
        private var tradeType = 0
        private val liveData = MutableLiveData<MessageEvent>()

        @JvmStatic
        fun getTradeType(): Int = tradeType

        @JvmStatic
        fun getLiveData(): MutableLiveData<MessageEvent> = liveData
    }

    private val pageIds = intArrayOf(R.id.tv_trade_spot, R.id.tv_trade_lever, R.id.tv_trade_grid)
    private val pages = arrayOfNulls<Fragment>(pageIds.size)
    private var currentPage = -1

    override fun getLayoutId(): Int = R.layout.fragment_trade

    override fun initView() {
        pageIds.forEachIndexed { index, id -> view?.findViewById<View>(id)?.setOnClickListener { showPage(index) } }
        showPage(tradeType)
    }

    fun showPage(index: Int) {
        if (index == currentPage || index !in pageIds.indices || !isAdded) return
        // Set first: a page's order panel reads the mode (LeverageMode) when it is made.
        tradeType = index
        val transaction = childFragmentManager.beginTransaction()
        if (currentPage == -1) pageIds.indices.forEach { i -> pages[i] = childFragmentManager.findFragmentByTag("page$i")?.also { if (i != index) transaction.hide(it) } }
        pages.getOrNull(currentPage)?.let { transaction.hide(it) }
        val page = pages[index]
        if (page == null) {
            pages[index] = createPage(index).also { transaction.add(R.id.fl_trade_content, it, "page$index") }
        } else {
            transaction.show(page)
        }
        transaction.commitNowAllowingStateLoss()
        pageIds.forEachIndexed { i, id -> view?.findViewById<View>(id)?.isSelected = i == index }
        currentPage = index
        updateSpotVisibility(isVisibleToUser())
    }

    private fun createPage(index: Int): Fragment = when (index) {
        0 -> CvcTradeFragment()
        1 -> LeverageFragment()
        else -> GridTradeFragment()
    }

    override fun onUserVisibleChanged(visible: Boolean) {
        super.onUserVisibleChanged(visible)
        updateSpotVisibility(visible)
    }

    /** The spot page works (socket, polling) only while the tab and its page are shown. */
    private fun updateSpotVisibility(visible: Boolean) {
        val spot = pages[0] as? CvcTradeFragment ?: return
        spot.tradeVisibility = visible && currentPage == 0
        spot.onUserVisibleChanged(spot.tradeVisibility)
    }
}
