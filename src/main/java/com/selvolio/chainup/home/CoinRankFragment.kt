/*
 * The pairs list is filled when the view is created and again on each NewMarketBean. Tickers are
 * subscribed while the fragment is resumed and the home page is shown, and unsubscribed on pause
 * or hide. Each pushed ticker is merged into its row in pairs, and then the top ten are sorted
 * again.
 */
package com.selvolio.chainup.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biki.bikicoin.R
import com.selvolio.chainup.ViewIds
import com.selvolio.chainup.adapter.HomepageRankAdapter
import com.selvolio.chainup.bean.eventbean.NewMarketBean
import com.selvolio.chainup.home.socket.MarketSubscriptionManager
import com.selvolio.chainup.network.toJsonObjectList
import com.selvolio.chainup.new_market.MarketCache
import com.selvolio.chainup.new_version.bean.HomePagerShow
import com.selvolio.chainup.wedegit.WrapContentViewPager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * A home page ranking of the shown spot pairs by their live 24 h tickers: "rasing" (rise, highest
 * first), "falling" (rise, lowest first) or "deal" (volume, highest first); the top ten are shown.
 */
class CoinRankFragment : Fragment(), ChannelManager.ConfirmCallback {
    /**
     * Only newInstance sets this. A fragment that the system recreates has no pager, so the
     * cachePageView call below does nothing.
     */
    private var viewPager: WrapContentViewPager? = null
    private val pairs = ArrayList<JSONObject>()
    private val adapter = HomepageRankAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_coin_rank, container, false)
        viewPager?.cachePageView(view, requireArguments().getInt("index"))
        view.findViewById<RecyclerView>(ViewIds.rv)!!.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        loadPairs()
        EventBus.getDefault().register(this)
        return view
    }

    private fun loadPairs() {
        // Clearing first means a second load replaces the rows instead of adding them twice.
        pairs.clear()
        // The spot zones' pairs (a margin or grid zone repeats a spot pair under its own type).
        MarketCache.getMarketJson().toJsonObjectList()?.filter { it.optString("biz_type") !in listOf("contract", "grid", "lever") }
            ?.flatMap { it.optJSONArray("children").toJsonObjectList() ?: arrayListOf() }
            ?.filterTo(pairs) { it.optInt("isShow") == 1 }
        showRanking()
    }

    /** The start-up sync has landed (MarketCache.refresh): the ranking takes the market's pairs. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMarketChanged(event: NewMarketBean) {
        loadPairs()
        // When the fragment is not resumed, onResume subscribes later with the list that is
        // current then.
        if (isResumed) MarketSubscriptionManager.subscribe(pairs, this)
    }

    override fun onDestroyView() {
        // This matches the register call in onCreateView, so a view that is created again
        // registers only once.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        MarketSubscriptionManager.subscribe(pairs, this)
    }

    override fun onPause() {
        super.onPause()
        // removeListener also drops this callback's held channels. An unsub is then skipped only
        // for channels that another listener still holds.
        MarketSubscriptionManager.unsubscribe(pairs, this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeShown(event: HomePagerShow) {
        if (event.show) MarketSubscriptionManager.subscribe(pairs, this) else MarketSubscriptionManager.unsubscribe(pairs, this)
    }

    override fun onJsonUpdate(json: JSONObject) {
        // findIndex merges the ticker into the matching row of pairs and returns -1 for other
        // symbols. Only pushes for this list re-rank it.
        if (MarketSubscriptionManager.findIndex(pairs, json) >= 0) showRanking()
    }

    private fun showRanking() {
        // "rasing" and any unknown key fall to the else branch. A missing "rose" or "vol" counts
        // as 0.0.
        val ranked = when (requireArguments().getString("key")) {
            "falling" -> pairs.sortedBy { it.optDouble("rose", 0.0) }
            "deal" -> pairs.sortedByDescending { it.optDouble("vol", 0.0) }
            else -> pairs.sortedByDescending { it.optDouble("rose", 0.0) }
        }
        // With 25 pairs, only the first 10 after sorting are shown. With fewer than 10, all of
        // them are shown.
        adapter.setNewData(ranked.take(10))
    }

    companion object {
        @JvmStatic
        fun newInstance(index: Int, key: String, viewPager: WrapContentViewPager): CoinRankFragment =
            CoinRankFragment().apply {
                this.viewPager = viewPager
                arguments = Bundle().apply {
                    putInt("index", index)
                    putString("key", key)
                }
            }
    }
}
