/*
 * Builds a market screen with a favourites tab first, then one detail tab for each market name in
 * the public info market sort list, shown in a ViewPager with a sliding tab strip. initView hooks
 * up the coin map button and then calls loadMarketTabs. That method refills the shared fragments
 * list, sets the pager adapter and chooses the start page from whether the like list has entries.
 * It also sends each page selection to onMarketSelected.
 */
package com.selvolio.chainup.dealtrecord

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.biki.bikicoin.R
import com.flyco.tablayout.SlidingTabLayout
import com.selvolio.chainup.ViewIds
import com.selvolio.chainup.new_market.MarketFragment.MarketPagerAdapter
import com.selvolio.chainup.base.BaseFragment
import com.selvolio.chainup.data.service.LikeDataService
import com.selvolio.chainup.data.service.PublicInfoDataService
import com.selvolio.chainup.common.router.RouteNavigator
import com.selvolio.chainup.manager.CoinManager
import com.selvolio.chainup.util.LogUtil
import org.json.JSONObject

class MarketTabFragment : BaseFragment() {

    /**
     * Pages for the adapter: index 0 is the favourites page and index i+1 is the market at sort
     * index i, in step with mTitles and mTitlesEn.
     */
    private val fragments = ArrayList<Fragment>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_version_market
    }

    override fun initView() {
        // The click listener is a stateless object, so one instance serves every fragment.
        view?.findViewById<ImageView>(ViewIds.ivCoinMap)?.setOnClickListener(CoinMapClickListener)

        loadMarketTabs()
    }

    /**
     * 跳转到币种地图页面
     */
    private object CoinMapClickListener: View.OnClickListener {
        override fun onClick(p0: View?) {
            val bundle = Bundle()
            bundle.putString("type", "add_coin_map")
            RouteNavigator.navigate("/search/CoinMapActivity", bundle)
        }

    }

    private fun loadMarketTabs() {
        val marketSort = PublicInfoDataService.getInstance().getMarketSort(null)
        LogUtil.d(className, "marketSort:" + marketSort)
        var toast = ArrayList<JSONObject>()
        // With a null or empty sort list nothing below runs, so this method sets no adapter and no
        // tabs.
        if (marketSort != null && marketSort.length() > 0) {
            val mTitles = ArrayList<String>()
            // mTitles goes to the pager adapter and mTitlesEn to the tab strip, which shows
            // CoinManager display names; both start with the same custom zone label.
            val mTitlesEn = ArrayList<String>()
            mTitles.add(getString(R.string.market_text_customZone))
            mTitlesEn.add(getString(R.string.market_text_customZone))

            fragments.clear()
            fragments.add(LikesFragment())

            // Example: a sort list of ["USDT","BTC"] gives three pages: favourites, USDT, BTC.
            for (i in 0..marketSort.length() - 1) {
                val marketName = marketSort.optString(i)
                mTitles.add(marketName)
                mTitlesEn.add(CoinManager.getShowName(marketName))
                val marketDetailFragment = MarketDetailFragment()
                val b = Bundle()
                // Each detail page learns its market from the "market_name" argument.
                b.putString("market_name", marketName)
                marketDetailFragment.arguments = b
                fragments.add(marketDetailFragment)
            }
            //获取自选
            toast = LikeDataService.getInstance().getLikeList(false, false)
            view?.findViewById<ViewPager>(ViewIds.marketViewPager)?.adapter =
                MarketPagerAdapter(childFragmentManager, mTitles, fragments)

            // If the saved like list has entries, open on favourites (page 0); otherwise open on
            // page 1, the first market.
            if (toast != null && toast.size > 0) {
                view?.findViewById<ViewPager>(ViewIds.marketViewPager)?.currentItem = 0
            } else {
                view?.findViewById<ViewPager>(ViewIds.marketViewPager)?.currentItem = 1
            }
            // The adapter is set before this call, and the titles array has one entry per page.
            view?.findViewById<SlidingTabLayout>(ViewIds.favTabLayout)?.setViewPager(view?.findViewById<ViewPager>(ViewIds.marketViewPager), mTitlesEn.toTypedArray())
            view?.findViewById<ViewPager>(ViewIds.marketViewPager)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Only page selection is handled; the index counts favourites as 0.
                override fun onPageSelected(position: Int) {
                    onMarketSelected(position)
                }

            })
        }
    }

    fun onMarketSelected(position: Int) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
