/*
 * Builds and drives the home screen. initView reads the OTC switches, sets up the top-symbol
 * strip, then requests recommended symbols and the homepage config. HomeRequestCallback routes
 * each response by its request type: symbols go to setTopSymbols, and the config fans out to the
 * service grid, banner, notice scroller and ranking tabs. Banner and grid clicks carrying a
 * "key?arg" nativeUrl go through handleNoticeLink, which picks a destination and logs an analytics
 * event. Shown symbols get live updates through MarketSubscriptionManager, and lifecycle and
 * EventBus callbacks start, stop or refresh that subscription and the cached flags.
 */
package com.selvolio.chainup.home

import com.selvolio.chainup.util.LanguageUtil

import com.selvolio.chainup.util.AnalyticsUtils

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.biki.bikicoin.R
import com.flyco.tablayout.SlidingTabLayout
import com.gcssloop.widget.PagerGridLayoutManager
import com.youth.banner.Banner
import com.selvolio.chainup.base.BaseFragment
import com.selvolio.chainup.bean.eventbean.LoginBean
import com.selvolio.chainup.bean.eventbean.NewMarketBean
import com.selvolio.chainup.data.constant.HomeTabMap
import com.selvolio.chainup.data.constant.WebType
import com.selvolio.chainup.data.service.PublicInfoDataService
import com.selvolio.chainup.data.service.UserDataService
import com.selvolio.chainup.flutter.FlutterMainActivity
import com.selvolio.chainup.home.socket.MarketSubscriptionManager
import com.selvolio.chainup.flutter.RouteChannelHandler
import com.selvolio.chainup.http.HttpClient
import com.selvolio.chainup.manager.LoginChecker
import com.selvolio.chainup.manager.MarketManager
import com.selvolio.chainup.net.retrofit.RetrofitCallback
import com.selvolio.chainup.network.ResponseParser
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.new_market.MarketCache
import com.selvolio.chainup.new_version.activity.OtcMainActivity
import com.selvolio.chainup.new_version.activity.personalCenter.NoticeActivity
import com.selvolio.chainup.new_version.bean.HomePagerShow
import com.selvolio.chainup.new_version.bean.ReadMessageCountBean
import com.selvolio.chainup.new_version.view.BannerImageLoader
import com.selvolio.chainup.event.EventBusHelper
import com.selvolio.chainup.event.MessageEvent
import com.selvolio.chainup.common.router.RouteNavigator
import com.selvolio.chainup.adapter.HomePageTradeAdapter
import com.selvolio.chainup.adapter.HomepageServiceAdapter
import com.selvolio.chainup.new_market.MarketFragment.MarketPagerAdapter as TabPagerAdapter
import com.selvolio.chainup.dialog2.DialogUtils
import com.selvolio.chainup.util.AppInfoUtil
import com.selvolio.chainup.util.DensityUtil
import com.selvolio.chainup.util.ImageLoader
import com.selvolio.chainup.util.LogUtil
import com.selvolio.chainup.util.StringUtils
import com.selvolio.chainup.util.ToastUtils
import com.selvolio.chainup.wedegit.VerticalTextview4ChainUp
import com.selvolio.chainup.wedegit.WrapContentViewPager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList

/**
 * Keeps the fetched top symbols, the cached config, the banner image list and two OTC flags as
 * fragment state; the OTC flags are read in initView and again on each NewMarketBean, and steer
 * the asset, order and market routes in handleNoticeLink.
 */
class HomeFragment : BaseFragment(), ChannelManager.ConfirmCallback {
    /**
     * The filtered recommended pairs; the same list feeds the adapter, the subscribe and
     * unsubscribe calls, and the index lookup in onJsonUpdate, so those three stay in step.
     */
    private var topSymbolList: List<JSONObject>? = null
    /**
     * Index of the selected ranking tab, updated by the pager listener and sent with HomePagerShow
     * whenever the fragment is shown or hidden.
     */
    private var selectedPosition = 0
    /**
     * Page count reported by the service-grid layout manager; at 0 or 1 the indicator dots are
     * left as they are.
     */
    private var pageCount = 0
    /**
     * Mirrors isOtcEnabled; when false, the OTC routes show a not-supported toast instead of
     * navigating.
     */
    private var isOtcSupported = false
    /**
     * Mirrors isOtcStandalone; when true, asset routes open a standalone asset activity and an
     * untargeted market route opens OtcMainActivity.
     */
    private var isOtcAllowed = false
    private var topSymbolAdapter: HomePageTradeAdapter? = null
    /**
     * Non-null only after a config response with a non-null data object, so loadConfigIfNeeded
     * requests again after a failed or empty load.
     */
    private var homeConfig: JSONObject? = null
    /**
     * Image URLs that passed validation in initBanner; toggleBannerScroll uses it to skip autoplay
     * control when no banner was built.
     */
    private var bannerUrls: ArrayList<String>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the live-price subscription for the current list before the view goes away, so no
        // updates target a dead adapter.
        stopPolling()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Tells subscribers whether the home page is now shown (the inverse of hidden) and which
        // ranking tab is selected.
        org.greenrobot.eventbus.EventBus.getDefault().post(HomePagerShow(!hidden, selectedPosition))
        // Polling restarts on show, but hiding does not stop it here; onPause and onDestroyView do
        // that.
        if (!hidden) {
            startPolling()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(bean: LoginBean) {
        // The exist flag is fetched after login only when the switch value equals "1"; any other
        // value, including a missing one, skips the request.
        if (PublicInfoDataService.getInstance().getExistCheckSwitch(null) == "1") {
            fetchExistFlag()
        }
    }

    /** The start-up sync has landed (MarketCache.refresh): the config's OTC switches and the row's pairs are known now. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMarketChanged(bean: NewMarketBean) {
        // Re-reads both flags because the public config may have changed since initView, then
        // re-requests symbols so the filter in setTopSymbols runs against the fresh market data.
        isOtcSupported = PublicInfoDataService.getInstance().isOtcEnabled(null)
        isOtcAllowed = PublicInfoDataService.getInstance().isOtcStandalone(null)
        requestTopSymbols()
    }

    override fun getLayoutId(): Int = R.layout.fragment_new_version_homepage

    /**
     * Order matters: the flags are read before anything routes on them, and the adapter is created
     * before requestTopSymbols so that setTopSymbols has an adapter to fill when the response
     * arrives.
     */
    override fun initView() {
        isOtcSupported = PublicInfoDataService.getInstance().isOtcEnabled(null)
        isOtcAllowed = PublicInfoDataService.getInstance().isOtcStandalone(null)
        initTopSymbolList()
        requestTopSymbols()
        loadConfigIfNeeded()
        loadMarketLogo()
        initRedEnvelopeButton()
    }

    override fun onPause() {
        super.onPause()
        // isVisible is false while the fragment is hidden, so a hidden home page neither stops nor
        // starts polling here; onHiddenChanged handles that case.
        if (isVisible) stopPolling()
    }

    override fun onResume() {
        super.onResume()
        if (isVisible) startPolling()
    }

    /**
     * On each visibility change, notice flipping and banner autoplay follow the visibility, the
     * config is loaded if still missing, and the unread dot refreshes only for a logged-in user
     * becoming visible.
     */
    override fun onUserVisibleChanged(visible: Boolean) {
        super.onUserVisibleChanged(visible)
        if (visible) loadConfigIfNeeded()
        toggleNoticeScroll(visible)
        toggleBannerScroll(visible)
        if (UserDataService.getInstance().isLoggedIn() && visible) {
            refreshUnreadCount()
        }
    }

    /**
     * 初始化红包入口
     */
    fun initRedEnvelopeButton() {
        // The red-envelope icon opens the personal center through the shared singleton listener.
        view?.findViewById<ImageView>(R.id.iv_red_envelope)?.setOnClickListener(PersonalCenterClickListener)
        // Chooses the Chinese or the English artwork for the nav red-envelope image; requireView
        // throws if the view is not created, so this runs only from initView.
        requireView().findViewById<ImageView>(R.id.iv_home_nav_redenvelope)!!.setImageResource(
            if (LanguageUtil.isChinese())
                R.drawable.redenvelope
            else
                R.drawable.redenvelope_english
        )
        view?.findViewById<ImageView>(R.id.iv_home_nav_redenvelope)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {

                // A failed login check returns here, and checkLogin is passed true.
                if (!LoginChecker.checkLogin(activity, true))
                    return

                val openOption =
                    PublicInfoDataService.getInstance().isRedPacketStrictAuth(null)
                val status = UserDataService.getInstance().getAuthLevel()
                val advanced = UserDataService.getInstance().getAdvancedAuthLevel()
                val fundStatus = UserDataService.getInstance().getFundAuthLevel()
                if (openOption) {
                    if (status != 1 || advanced != 1) {//判断是高级认证
                        context?.let { DialogUtils.showRedPackageConditionDialog(it) }
                        return
                    }
                }else {
                    if (status != 1 || advanced != 1 && fundStatus != 1) {//判断是高级认证
                        context?.let { DialogUtils.showRedPackageConditionDialog(it) }
                        return
                    }
                }

                RouteNavigator.navigationWithCheck("/activity/CreateRedPackageActivity", null)
            }
        })
        // The close button only hides the red-envelope frame for this view's lifetime; nothing is
        // stored, so a new view shows it again.
        view?.findViewById<ImageView>(R.id.iv_home_red_envelop_close)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {
                setFrameVisible(false)
            }
        })
    }

    /**
     * Stateless singleton, so every red-envelope icon shares one listener instance.
     */
    object PersonalCenterClickListener : View.OnClickListener {
        override fun onClick(p0: View) {
            RouteNavigator.navigationWithCheck("/personCenter/PersonalCenterActivity", null)
        }
    }

    /**
     * Receives pushed market JSON, finds which row of topSymbolList it belongs to, and refreshes
     * only that row; a negative index means the pair is not shown and the update is ignored.
     */
    override fun onJsonUpdate(json: JSONObject) {
        val itemIndex = MarketSubscriptionManager.findIndex(topSymbolList, json)
        if (itemIndex >= 0) {
            notifyItemUpdated(itemIndex)
        }
    }

    // ========== api_requests ==========

    /**
     * 加载配置（无缓存则请求网络）
     */
    private fun loadConfigIfNeeded() {
        // homeConfig doubles as the loaded marker, so repeated visibility changes cost no extra
        // request once a config has been applied.
        if (homeConfig == null) {
            requestConfig()
        }
    }

    /**
     * 请求首页配置 JSON
     */
    private fun requestConfig() {
        // Shows the loading dialog, which HomeRequestCallback releases on success or error.
        showLoadingDialog()
        // The object request type makes the shared callback hand the "data" object to
        // applyHomeConfig.
        val disposable = presenterHelper
            .getHomepageConfig(HomeRequestCallback(objectRequestType))
        addDisposable(disposable!!)
    }

    private fun fetchExistFlag() {
        // Runs on the IO scheduler and delivers to the main thread; the result only updates the
        // stored flag and is not added to the fragment's disposables.
        HttpClient.getInstance().getExistFlag()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(ExistCheckCallback())
    }

    private fun refreshUnreadCount() {
        // Unread count is fetched off the main thread; failures and errors are ignored, leaving
        // the dot as it was.
        HttpClient.getInstance().getUnreadMessageCount()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : RetrofitCallback<ReadMessageCountBean>() {
                override fun onFailure(errMsg: String?) {}
                override fun onSuccess(bean: ReadMessageCountBean?) {
                    // The numeric check guards parseInt, so a missing or non-numeric count leaves
                    // the dot untouched; "3" shows the dot and "0" hides it.
                    if (bean != null && StringUtils.isNumeric(bean.getNoReadMsgCount())) {
                        // Returns when the view has been destroyed before the response arrived.
                        val viewById = view?.findViewById<ImageView>(R.id.topic_not_read_iv) ?: return
                        viewById.visibility = if (Integer.parseInt(bean.noReadMsgCount) > 0) View.VISIBLE else View.GONE
                    }
                }

                override fun onError(code: Int, msg: String?) {}
            })
    }

    /**
     * Collects one title per notice entry in order; optString yields "" for a missing title, so
     * every entry adds an item and positions stay aligned with the source array that the click
     * handler indexes.
     */
    private fun parseNoticeTitles(array: JSONArray): ArrayList<String> {
        val titles = ArrayList<String>()
        val size = array.length()
        for (i in 0 until size) {
            val obj = array.optJSONObject(i)
            val text = obj.optString("title")
            if (text != null) {
                titles.add(text)
            }
        }
        return titles
    }

    private fun requestTopSymbols() {
        // The array request type makes the shared callback send the "data" array to setTopSymbols.
        val disposable = presenterHelper.getRecommendSymbols(HomeRequestCallback(getArrayRequestType()))
        addDisposable(disposable)
    }

    private fun openAssetTab(assetTabType: Int) {
        // Switches the main screen to the assets tab through an event bus message rather than a
        // new activity; the tab index falls back to 4 when HomeTabMap has no "assetsTab" entry,
        // and assetTabType picks the sub-tab.
        val event = MessageEvent(3)
        val bundle = Bundle()
        val tabItem = HomeTabMap.maps["assetsTab"] ?: 4
        bundle.putInt("homeTabType", tabItem)
        bundle.putInt("assetTabType", assetTabType)
        event.withContent(bundle)
        EventBusHelper.post(event)
    }

    /**
     * Used when OTC runs standalone: opens the asset activity directly with the requested sub-tab
     * instead of switching a main tab.
     */
    private fun openAssetPage(assetTabType: Int) {
        val bundle = Bundle()
        bundle.putInt("assetTabType", assetTabType)
        RouteNavigator.navigationWithCheck("/asset/NewVersionMyAssetActivity", bundle)
    }

    private fun openMarketTab(tabTarget: Int?) {
        // A null target arises when the caller's HomeTabMap key is missing; with standalone OTC
        // that opens OtcMainActivity, otherwise the event goes out with tab 0.
        if (isOtcAllowed && tabTarget == null) {
            OtcMainActivity.start(activity)
            return
        }
        val event = MessageEvent(3)
        val bundle = Bundle()
        bundle.putInt("homeTabType", tabTarget ?: 0)
        event.withContent(bundle)
        EventBusHelper.post(event)
    }

    /**
     * Switches the main screen to the coin-trade tab (2 when HomeTabMap lacks "coinTradeTab") with
     * transferType 0 and the given symbol.
     */
    private fun openTradePage(symbol: String) {
        val event = MessageEvent(3)
        val params = Bundle()
        var tab = HomeTabMap.maps["coinTradeTab"]
        if (tab == null) tab = 2
        params.putInt("homeTabType", tab)
        params.putInt("transferType", 0)
        params.putString("symbol", symbol)
        event.withContent(params)
        EventBusHelper.post(event)
    }

    private fun openUdeskService() {
        // Passes the configured online-service URL to the web support screen.
        val bundle = Bundle()
        bundle.putString("url_4_service", PublicInfoDataService.getInstance().getOnlineServiceUrl(null))
        RouteNavigator.navigate("/personalCenter/UdeskWebViewActivity", bundle)
    }

    /**
     * A valid httpUrl is loaded as a plain page and also sets show_head 1 when it contains
     * "hide_head"; otherwise the item's id is sent as the page address with the Notice web type.
     */
    private fun openWebItem(data: JSONObject?) {
        val id = data?.optString("id")
        val title = data?.optString("title")
        val httpUrl = data?.optString("httpUrl")
        val bundle = Bundle()
        bundle.putString("head_title", title)
        if (StringUtils.isValid(httpUrl)) {
            bundle.putString("web_url", httpUrl)
            if (httpUrl!!.contains("hide_head")) bundle.putInt("show_head", 1)
        } else {
            bundle.putString("web_url", id)
            bundle.putInt("web_type", WebType.Notice.type)
        }
        RouteNavigator.navigate("/web/ItemDetailActivity", bundle)
        // The event name embeds the title, so "Promo" logs "home_h5_Promo"; a null data object
        // makes the template produce "home_h5_null".
        AnalyticsUtils.INSTANCE.logEvent("home_h5_$title", Bundle())
    }

    /**
     * 首页配置 JSON 解析，分发给各子模块初始化
     */
    private fun applyHomeConfig(data: JSONObject?) {
        // A null data object returns before caching, leaving homeConfig null so the next
        // visibility change retries.
        data ?: return
        homeConfig = data
        val noticeArray = data.optJSONArray("noticeInfoList")
        val bannerArray = data.optJSONArray("cmsAppAdvertList")
        // Each section hides itself or does nothing when its array is missing, so one absent
        // section does not affect the others.
        initServiceGrid(data.optJSONArray("cmsAppDataList"))
        initBanner(bannerArray)
        initNoticeScroll(noticeArray)
        initRankingTabs(data)
    }

    /**
     * 初始化滚动公告
     */
    private fun initNoticeScroll(array: JSONArray?) {
        // With no notices the whole notice row is hidden instead.
        if (array != null && array.length() > 0) {
            val showMoreBtn = view?.findViewById<TextView>(R.id.show_more_btn)
            showMoreBtn?.text = getString(R.string.common_action_showMore) + ">"
            showMoreBtn?.setOnClickListener {
                // The show-more link always opens the full notice list, independent of which title
                // is showing.
                val intent = Intent(attachedActivity, NoticeActivity::class.java)
                startActivity(intent)
            }
            val verScrollText = view?.findViewById<VerticalTextview4ChainUp>(R.id.tv_title)
            // Titles are set up only when the scroller is empty, so re-applying a config keeps the
            // existing list and the click handler bound to the first array.
            if (verScrollText?.textList == null || verScrollText.textList.size == 0) {
                val list = parseNoticeTitles(array)
                view?.findViewById<VerticalTextview4ChainUp>(R.id.tv_title)
                    ?.setTextList(list)
                view?.findViewById<VerticalTextview4ChainUp>(R.id.tv_title)
                    ?.setTextStyle(12f, 0, ContextCompat.getColor(context!!, R.color.text_color))
                // Passes 4000 as the still time and 10 as the animation time to the scroller.
                view?.findViewById<VerticalTextview4ChainUp>(R.id.tv_title)
                    ?.setTextStillTime(4000)
                view?.findViewById<VerticalTextview4ChainUp>(R.id.tv_title)
                    ?.setAnimTime(10)
                view?.findViewById<VerticalTextview4ChainUp>(R.id.tv_title)
                    ?.setOnItemClickListener(object :
                        VerticalTextview4ChainUp.OnItemClickListener {
                        override fun onItemClick(position: Int) {
                            // The position maps straight back to the source array because
                            // parseNoticeTitles adds one title per element.
                            val obj = array.optJSONObject(position)
                            openWebItem(obj)
                        }
                    })
                view?.findViewById<VerticalTextview4ChainUp>(R.id.tv_title)
                    ?.startFlipping()
            }
        } else {
            view?.findViewById<LinearLayout>(R.id.ll_content)?.visibility = View.GONE
        }
    }

    /**
     * 初始化服务网格
     */
    private fun initServiceGrid(array: JSONArray?) {
        // With no service entries the whole service area is hidden instead.
        if (array != null && array.length() > 0) {
            val serviceDatas = ResponseParser.toJsonObjectList(array)
            var rows: Int
            // Grid is fixed at 4 columns. Up to 4 items give 1 row at 88dp with no indicator, 5 to
            // 8 give 2 rows at 176dp with no indicator, and more than 8 keep 2 rows and show the
            // indicator; 10 items, for example, make a full page of 8 and a second page of 2.
            val columns = 4
            if (serviceDatas.size <= columns) {
                rows = 1
                view?.findViewById<LinearLayout>(R.id.llIndicator)?.visibility =
                    View.GONE
                view?.findViewById<RecyclerView>(R.id.rvHomepageService)?.layoutParams?.height =
                    DensityUtil.dp2px(88)
            } else {
                rows = 2
                if (serviceDatas.size <= columns * rows) {
                    view?.findViewById<LinearLayout>(R.id.llIndicator)?.visibility =
                        View.GONE
                    view?.findViewById<RecyclerView>(R.id.rvHomepageService)?.layoutParams?.height =
                        DensityUtil.dp2px(88 * 2)
                } else {
                    view?.findViewById<LinearLayout>(R.id.llIndicator)?.visibility =
                        View.VISIBLE
                    view?.findViewById<RecyclerView>(R.id.rvHomepageService)?.layoutParams?.height =
                        DensityUtil.dp2px(88 * 2)
                }
            }
            val layoutManager = PagerGridLayoutManager(rows, columns, 1)
            layoutManager.setPageListener(object : PagerGridLayoutManager.PageListener {
                // Only two indicator dots exist, so page indexes past 1 leave the dots unchanged.
                override fun onPageSelect(index: Int) {
                    if (pageCount <= 1) return
                    when (index) {
                        0 -> {
                            view?.findViewById<ImageView>(R.id.oval_left)
                                ?.setBackgroundResource(R.drawable.item_bg_4_homepage_select)
                            view?.findViewById<ImageView>(R.id.oval_right)
                                ?.setBackgroundResource(R.drawable.item_bg_4_homepage_unselect)
                        }

                        1 -> {
                            view?.findViewById<ImageView>(R.id.oval_left)
                                ?.setBackgroundResource(R.drawable.item_bg_4_homepage_unselect)
                            view?.findViewById<ImageView>(R.id.oval_right)
                                ?.setBackgroundResource(R.drawable.item_bg_4_homepage_select)
                        }
                    }
                }

                // The layout manager reports the page count here, and onPageSelect reads it to
                // decide whether the dots apply.
                override fun onPageSizeChanged(pageCountParam: Int) {
                    pageCount = pageCountParam
                }
            })
            val pagerSnapHelper = com.gcssloop.widget.PagerGridSnapHelper()
            // attachToRecyclerView throws when the RecyclerView already has a fling listener, so a
            // second config load skips re-attaching the snap helper.
            if (view?.findViewById<RecyclerView>(R.id.rvHomepageService)?.onFlingListener == null) {
                val serviceList = view?.findViewById<RecyclerView>(R.id.rvHomepageService) ?: return
                pagerSnapHelper.attachToRecyclerView(serviceList)
            }
            val serviceAdapter = HomepageServiceAdapter(serviceDatas)
            serviceAdapter.setOnItemClickListener(object : com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                    b: com.chad.library.adapter.base.BaseQuickAdapter<*, *>?,
                    view: View?,
                    position: Int
                ) {
                    // With no httpUrl, a nativeUrl such as "coinmap_details?abc" splits on the
                    // literal "?" into a route key and argument for handleNoticeLink; a nativeUrl
                    // without "?" does nothing.
                    val data = serviceDatas[position]
                    val httpUrl = data.optString("httpUrl")
                    val nativeUrl = data.optString("nativeUrl")
                    LogUtil.d(className, "httpUrl is $httpUrl , nativeUrl is $nativeUrl")
                            if (TextUtils.isEmpty(httpUrl)) {
                                if (StringUtils.isValid(nativeUrl)) {
                                    if (nativeUrl.contains("?")) {
                                        var url = nativeUrl.split("?")
                                        handleNoticeLink(url, data)
                                    }
                                }
                            } else {
                                // An httpUrl equal to the configured online-service URL opens the
                                // support screen instead of a plain web page.
                                if (httpUrl == PublicInfoDataService.getInstance().getOnlineServiceUrl(null)) {
                                    openUdeskService()
                                } else {
                                    openWebItem(data)
                                }
                            }
                }
            })
            view?.findViewById<RecyclerView>(R.id.rvHomepageService)?.layoutManager =
                layoutManager
            view?.findViewById<RecyclerView>(R.id.rvHomepageService)?.adapter =
                serviceAdapter
            // Binding ties the adapter to the list so its item-click listener fires for this
            // RecyclerView.
            serviceAdapter.bindToRecyclerView(view?.findViewById<RecyclerView>(R.id.rvHomepageService))
        } else {
            hideServiceGrid()
        }
    }

    /**
     * 隐藏服务入口整个区域
     */
    private fun hideServiceGrid() {
        view?.findViewById<RelativeLayout>(R.id.rlHomepageService)?.visibility = View.GONE
    }

    /**
     * 加载 Logo
     */
    private fun loadMarketLogo() {
        // Any exception while reading or loading logos is swallowed, so a bad logo setting cannot
        // stop initView.
        try {
            val images = PublicInfoDataService.getInstance().getMarketLogos(null)
            if (images != null && images.isNotEmpty()) {
                // Index 0 is used for the non-zero theme mode and index 1 for theme mode 0,
                // falling back to index 0 when only one URL exists; only index 0 is checked for
                // validity.
                val lightLogo = images[0]
                val darkLogo = if (images.size > 1) images[1] else lightLogo
                if (StringUtils.isValid(lightLogo)) {
                    requireView().findViewById<ImageView>(R.id.iv_market_logo)!!.visibility = View.VISIBLE
                    val logo =
                        if (PublicInfoDataService.getInstance().getThemeMode() == 0) darkLogo else lightLogo
                    ImageLoader.loadImage(attachedActivity, logo, requireView().findViewById<ImageView>(R.id.iv_market_logo))
                }
            }
        } catch (ignore: Exception) {
        }
    }

    private fun setTopSymbols(dataArray: JSONArray?) {
        // Filters the response through MarketCache; an empty or null result hides the strip and
        // starts no subscription.
        topSymbolList = MarketCache.filterMarketList(dataArray)
        if (topSymbolList != null && topSymbolList!!.isNotEmpty()) {
            setTopSymbolsVisible(true)
            topSymbolAdapter?.setNewData(topSymbolList)
            // Subscribes the new list for live prices once the adapter holds the same rows that
            // onJsonUpdate will index.
            startPolling()
        } else {
            setTopSymbolsVisible(false)
        }
    }

    private fun initTopSymbolList() {
        // Horizontal, non-reversed layout for the recommended-symbol strip.
        view?.findViewById<RecyclerView>(R.id.rvTopSymbols)?.layoutManager =
            LinearLayoutManager(attachedActivity, RecyclerView.HORIZONTAL, false)
        topSymbolAdapter = HomePageTradeAdapter()
        view?.findViewById<RecyclerView>(R.id.rvTopSymbols)?.adapter = topSymbolAdapter
        topSymbolAdapter?.setOnItemClickListener(object : com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                b: com.chad.library.adapter.base.BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ) {
                // Reads from the adapter's own data, which is the list last passed to setNewData,
                // and opens the chart for that row's symbol.
                val data = topSymbolAdapter!!.data
                if (data != null && data.isNotEmpty()) {
                    val item = data[position] as JSONObject
                    RouteNavigator.openKline(item.optString("symbol"))
                }
            }
        })
        topSymbolAdapter?.bindToRecyclerView(view?.findViewById<RecyclerView>(R.id.rvTopSymbols))
    }

    private fun initRankingTabs(data: JSONObject) {
        // Despite its name this list holds ranking keys; it is built in step with titleList so
        // index i pairs a title with its key, for example falling and deal enabled give 0 falling
        // and 1 deal.
        val adapter = ArrayList<String>()
        var titleList = ArrayList<String>()
        val fragmentList = ArrayList<Fragment>()
        val isOpenUp = data.optString("risingListIsOpen", "")
        val isOpenDown = data.optString("fallingListIsOpen", "")
        val isOpenDeal = data.optString("dealListIsOpen", "")
        // Each ranking is included only when its flag is exactly "1"; a missing flag defaults to
        // "" and is skipped.
        if ("1" == isOpenUp) {
            titleList.add(getString(R.string.home_text_upRanking))
            adapter.add("rasing")
        }
        if ("1" == isOpenDown) {
            titleList.add(getString(R.string.home_text_downRanking))
            adapter.add("falling")
        }
        if ("1" == isOpenDeal) {
            titleList.add(getString(R.string.home_text_dealRanking))
            adapter.add("deal")
        }
        // With no ranking enabled the pager gets no adapter and the tab layout is not bound.
        if (titleList.isEmpty()) return

        for (i in titleList.indices) {
            val key = adapter[i]
            // Each rank fragment receives its index, key and the hosting pager.
            fragmentList.add(
                CoinRankFragment.newInstance(
                    i,
                    key,
                    requireView().findViewById<WrapContentViewPager>(R.id.fragment_market)!!
                )
            )
        }

        val adapterVp = TabPagerAdapter(
            childFragmentManager,
            titleList,
            fragmentList
        )
        view?.findViewById<WrapContentViewPager>(R.id.fragment_market)?.adapter =
            adapterVp
        // The limit equals the tab count, so every ranking fragment stays alive while switching
        // tabs.
        view?.findViewById<WrapContentViewPager>(R.id.fragment_market)?.offscreenPageLimit =
            fragmentList.size
        view?.findViewById<WrapContentViewPager>(R.id.fragment_market)
            ?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    pixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Records the tab for later HomePagerShow events and lets the wrap-content
                    // pager resize to the selected page.
                    setSelectedPosition(position)
                    view?.findViewById<WrapContentViewPager>(R.id.fragment_market)
                        ?.resetHeight(position)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        // The tab layout takes the same titles in the same order as the pager adapter.
        view?.findViewById<SlidingTabLayout>(R.id.tab_tablayout)
            ?.setViewPager(
                view?.findViewById<WrapContentViewPager>(R.id.fragment_market),
                titleList.toTypedArray<String>()
            )
    }

    /**
     * 条目点击跳转（Banner/服务通用）
     */
    private fun handleNoticeLink(url: List<String>?, data: JSONObject?) {
        // url[0] is the route key and url[1] its argument. Callers pass only nativeUrls that
        // contain "?", so the split always yields at least two parts and url[1] is safe to read.
        // Each branch sets trackName once for the event logged at the end; unknown keys return
        // without logging.
        if (url != null && !url.isEmpty()) {
            val trackName: String
            when (url[0]) {
                "coin_account" -> {
                    //币币资产
                    if (LoginChecker.checkLogin(activity, true)) {
                        // Both OTC flags must be true for the standalone asset activity; otherwise
                        // the assets tab opens on sub-tab 0.
                        if (isOtcAllowed && isOtcSupported) {
                            openAssetPage(0)
                        } else {
                            openAssetTab(0)
                        }
                    }
                    // The event is logged even when the login check fails, since trackName is
                    // assigned outside that check.
                    trackName = "home_" + "币币资产"
                }

                "otc_account" -> {
                    //法币资产
                    if (LoginChecker.checkLogin(activity, true)) {
                        // Fiat assets need OTC support; standalone mode opens the asset activity
                        // on sub-tab 1, otherwise the assets tab does.
                        if (isOtcSupported) {
                            if (isOtcAllowed) {
                                openAssetPage(1)
                            } else {
                                openAssetTab(1)
                            }
                        } else {
                            ToastUtils.showToast(false, getString(R.string.common_tip_notSupportOTC))
                        }
                    }
                    trackName = "home_" + "法币资产"
                }

                "safe_set" -> {
                    //安全设置
                    if (LoginChecker.checkLogin(activity, true))
                        RouteNavigator.navigationWithCheck("/personCenter/SafetySettingActivity", null)
                    trackName = "home_" + "安全设置"
                }

                "safe_money" -> {
                    //资金密码
                    if (LoginChecker.checkLogin(activity, true))
                        // The return inside this inline run leaves handleNoticeLink entirely, so a
                        // failed auth level check skips the analytics event too.
                        run {
                            val userInfo = UserDataService.getInstance()
                            if (userInfo == null || userInfo.getAuthLevel() != 1) {
                                ToastUtils.showToast(
                                    false,
                                    this@HomeFragment.getString(R.string.otc_please_cert)
                                )
                                return
                            }
                            val userInfo1 = UserDataService.getInstance()
                            // Status 0 opens the set-password flow; every other value opens the
                            // reset flow.
                            when (userInfo1.getCapitalPasswordStatus()) {
                                0 -> {//未设置过交易密码
                                    RouteNavigator.openFundPassword(
                                        "SET_PWD",
                                        "FROM_OTC"
                                    )
                                }
                                else -> {//已设置过交易密码
                                    RouteNavigator.openFundPassword(
                                        "RESET_PWD",
                                        "FROM_OTC"
                                    )
                                }
                            }
                        }
                    trackName = "home_" + "资金密码"
                }

                "collection_way" -> {
                    //收款方式
                    if (LoginChecker.checkLogin(activity, true))
                        run {
                            // Requires auth level 1 and then a capital password status other than
                            // 0, returning early (and logging nothing) on either failure.
                            if (UserDataService.getInstance().getAuthLevel() != 1) {
                                ToastUtils.showToast(
                                    false,
                                    this@HomeFragment.getString(R.string.otc_please_cert)
                                )
                                return
                            }
                            if (UserDataService.getInstance().getCapitalPasswordStatus() == 0) {
                                ToastUtils.showToast(
                                    false,
                                    this@HomeFragment.getString(R.string.otc_please_set_pwd)
                                )
                                return
                            }
                            RouteNavigator.navigate("/otc/PaymentMethodActivity", null)
                        }
                    trackName = "home_" + "收款方式"
                }

                "order_record" -> {
                    //订单记录
                    if (LoginChecker.checkLogin(activity, true)) {
                        // The order list opens only when OTC is supported, otherwise a toast
                        // shows.
                        if (isOtcSupported) {
                            RouteNavigator.navigate("/order/NewOTCOrdersActivity", null)
                        } else {
                            ToastUtils.showToast(false, getString(R.string.common_tip_notSupportOTC))
                        }
                    }
                    trackName = "home_" + "订单记录"
                }

                "coinmap_market" -> {
                    //行情
                    openMarketTab(HomeTabMap.maps["marketTab"])
                    trackName = "home_" + "行情"
                }

                "coinmap_trading" -> {
                    //交易 直接跳到交易页面
                    PublicInfoDataService.getInstance().setCurrentSymbol(url[1])
                    openTradePage(url[1])
                    trackName = "home_" + "交易"
                }

                "coinmap_details" -> {
                    //k线
                    if (!TextUtils.isEmpty(url[1])) {
                        RouteNavigator.openKline(url[1])
                    } else {
                        ToastUtils.showToast(false, getString(R.string.common_tip_hasNoCoinPair))
                    }
                    trackName = "home_" + "kline"
                }

                "coin_loan" -> {
                    //币币借贷
                    openLendPage()
                    trackName = "home_" + "借贷"
                }

                "mining" -> {
                    // Queues the route for the Flutter side, then starts the Flutter host
                    // activity.
                    RouteChannelHandler.pushRoute("/miner_flow")
                    startActivity(Intent(attachedActivity, FlutterMainActivity::class.java))


                    trackName = "home_" + "挖矿"
                }

                "partner" -> {
                    //社区
                    val bundle = Bundle()
                    // Opens the community URL as a normal web page with a header.
                    bundle.putInt("web_type", WebType.NORMAL_INDEX.type)
                    bundle.putString("web_url", PublicInfoDataService.getInstance().getCommunityUrl(null))
                    bundle.putString("head_title", getString(R.string.community))
                    bundle.putInt("show_head", 1)
                    RouteNavigator.navigate("/web/ItemDetailActivity", bundle)
                    trackName = "home_" + "社区"
                }

                "notice" -> {
                    //公告
                    if (url.size >= 2 && !TextUtils.isEmpty(url[1])) {
                        var bundle = Bundle()
                        bundle.putString("web_url", url[1])
                        val title = data?.optString("title") ?: ""
                        bundle.putString("head_title", title)
                        bundle.putInt("web_type", WebType.Notice.type)
                        RouteNavigator.navigate("/web/ItemDetailActivity", bundle)
                    } else {
                        startActivity(Intent(attachedActivity, NoticeActivity::class.java))
                    }

                    trackName = "home_" + "公告"
                }

                "account_freeStaking" -> {
                    RouteNavigator.navigate("/freestaking/FreeStakingActivity", null)
                    trackName = "home_" + "free_staking"
                }

                "personal_invitation" -> {
                    if (LoginChecker.checkLogin(activity, true))
                        RouteNavigator.navigate("/activity/InvitFirendsActivity", null)
                    trackName = "home_" + "邀请好友"
                }

                "red_envelope" -> {
                    // Same login and auth rule as the nav red-envelope button; the early returns
                    // here also skip the analytics event.
                    if (!LoginChecker.checkLogin(activity, true))
                        return

                    val openOption =
                        PublicInfoDataService.getInstance().isRedPacketStrictAuth(null)
                    val status = UserDataService.getInstance().getAuthLevel()
                    val advanced = UserDataService.getInstance().getAdvancedAuthLevel()
                    val fundStatus = UserDataService.getInstance().getFundAuthLevel()
                    if (openOption) {
                        if (status != 1 || advanced != 1) {//判断是高级认证
                            context?.let { DialogUtils.showRedPackageConditionDialog(it) }
                            return
                        }
                    }else {
                        if (status != 1 || advanced != 1 && fundStatus != 1) {//判断是高级认证
                            context?.let { DialogUtils.showRedPackageConditionDialog(it) }
                            return
                        }
                    }
                    RouteNavigator.navigationWithCheck("/activity/CreateRedPackageActivity", null)
                    trackName = "home_" + "红包"
                }

                "real_name" -> {
                    //实名认证
                    if (LoginChecker.checkLogin(activity, true))
                        run {
                            val userData =
                                UserDataService.getInstance()
                            // Auth levels 0 and 1 show a pending toast, 2 opens personal info, 3
                            // opens certification; any other level does nothing.
                            when (userData.getAuthLevel()) {
                                0, 1 -> {
                                    ToastUtils.showToast(
                                        false,
                                        this@HomeFragment.getString(R.string.noun_login_pending)
                                    )
                                }

                                2 -> {
                                    RouteNavigator.navigationWithCheck(
                                        "/personCenter/PersonalInfoActivity",
                                        null
                                    )
                                }

                                3 -> {
                                    RouteNavigator.navigationWithCheck(
                                        "/personCenter/RealNameCertificationActivity",
                                        null
                                    )
                                }
                            }
                        }
                    trackName = "home_" + "实名认证"
                }

                "account_transfer" -> {
                    //划转
                    if (LoginChecker.checkLogin(activity, true))
                        // Opens the transfer screen with "transfer_bibi" and "BTC" fixed.
                        RouteNavigator.openTransfer("transfer_bibi", "BTC")
                    trackName = "home_" + "划转"
                }

                "personal_information" -> {
                    //个人信息
                    if (LoginChecker.checkLogin(activity, true))
                        RouteNavigator.navigate("/personCenter/PersonalInfoActivity", null)
                    trackName = "home_" + "个人信息"
                }

                "otc_buy" -> {
                    // Buy and sell take the same path and log the same event name, whether or not
                    // OTC is supported.
                    if (isOtcSupported) {
                        openMarketTab(HomeTabMap.maps["otccoinTradeTab"])
                        trackName = "home_" + "法币交易"
                    } else {
                        ToastUtils.showToast(false, getString(R.string.common_tip_notSupportOTC))
                        trackName = "home_" + "法币交易"
                    }
                }

                "otc_sell" -> {
                    if (isOtcSupported) {
                        openMarketTab(HomeTabMap.maps["otccoinTradeTab"])
                        trackName = "home_" + "法币交易"
                    } else {
                        ToastUtils.showToast(false, getString(R.string.common_tip_notSupportOTC))
                        trackName = "home_" + "法币交易"
                    }
                }

                else -> return

            }
            AnalyticsUtils.INSTANCE.logEvent(trackName, Bundle())
        }
    }

    private fun startPolling() {
        // toList hands the manager a copy, so later reassignment of topSymbolList does not change
        // the list it holds; a null list passes null.
        MarketSubscriptionManager.subscribe(topSymbolList?.toList(), this)
    }

    private fun stopPolling() {
        // Unsubscribes with a copy of the current list, so it covers the pairs that are in
        // topSymbolList at the time of the call.
        MarketSubscriptionManager.unsubscribe(topSymbolList?.toList(), this)
    }

    private fun setTopSymbolsVisible(visible: Boolean) {
        val visibilityFlag = if (visible) View.VISIBLE else View.GONE
        // The divider above the strip follows the list's visibility.
        view?.findViewById<RecyclerView>(R.id.rvTopSymbols)?.visibility = visibilityFlag
        view?.findViewById<View>(R.id.vw_line_up_bg)?.visibility = visibilityFlag
    }

    private fun setFrameVisible(visible: Boolean) {
        // Returns quietly when the view is gone.
        val redEnvelopId = view?.findViewById<FrameLayout>(R.id.fl_red_envelop) ?: return
        redEnvelopId.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun notifyItemUpdated(itemIndex: Int) {
        // Posts to the UI thread for the adapter call; the non-null payload makes it a partial
        // change for that row only.
        activity?.runOnUiThread {
            topSymbolAdapter?.notifyItemChanged(itemIndex, 0)
        }
    }

    private fun toggleNoticeScroll(shouldScroll: Boolean) {
        // Flipping is toggled only after initNoticeScroll has filled the list, so visibility
        // changes before the config arrives are ignored.
        if (view?.findViewById<VerticalTextview4ChainUp>(R.id.tv_title)?.textList != null &&
            view?.findViewById<VerticalTextview4ChainUp>(R.id.tv_title)?.textList!!.size > 0
        ) {
            if (shouldScroll) {
                view?.findViewById<VerticalTextview4ChainUp>(R.id.tv_title)
                    ?.startFlipping()
            } else {
                view?.findViewById<VerticalTextview4ChainUp>(R.id.tv_title)
                    ?.stopFlipping()
            }
        }
    }

    private fun toggleBannerScroll(shouldScroll: Boolean) {
        // Autoplay is toggled only once initBanner has stored at least one valid image URL.
        if (bannerUrls != null && bannerUrls!!.size > 0) {
            if (shouldScroll) {
                view?.findViewById<Banner>(R.id.bn_vp_homepage_banner)?.start()
            } else {
                view?.findViewById<Banner>(R.id.bn_vp_homepage_banner)?.stopAutoPlay()
            }
        }
    }

    /**
     * 初始化轮播图
     */
    private fun initBanner(array: JSONArray?) {
        if (array != null && array.length() > 0) {
            // bannerUrls and bannerItems are filled together and skip entries with an invalid
            // imageUrl, so a click position indexes the item behind the shown image; for example,
            // with three entries whose middle one has no image, position 1 is the third entry.
            bannerUrls = ArrayList()
            val bannerItems = ArrayList<JSONObject?>()
            val size = array.length()
            for (i in 0 until size) {
                val url = array.optJSONObject(i).optString("imageUrl")
                if (StringUtils.isValid(url)) {
                    bannerUrls?.add(url)
                    bannerItems.add(array.optJSONObject(i))
                }
            }
            view?.findViewById<Banner>(R.id.bn_vp_homepage_banner)?.setImages(bannerUrls)
            view?.findViewById<Banner>(R.id.bn_vp_homepage_banner)
                ?.setImageLoader(BannerImageLoader())
            // Passes 3000 as the delay between slides; Banner.start afterwards builds the slides
            // and begins autoplay.
            view?.findViewById<Banner>(R.id.bn_vp_homepage_banner)?.setDelayTime(3000)
            view?.findViewById<Banner>(R.id.bn_vp_homepage_banner)
                ?.setIndicatorGravity(6)
            view?.findViewById<Banner>(R.id.bn_vp_homepage_banner)
                ?.setOnBannerListener(object : com.youth.banner.listener.OnBannerListener {
                    override fun OnBannerClick(position: Int) {
                        // getOrNull turns an out-of-range position into null, which yields empty
                        // URLs and no action.
                        val data = bannerItems.getOrNull(position)
                        val httpUrl = data?.optString("httpUrl") ?: ""
                        val nativeUrl = data?.optString("nativeUrl") ?: ""
                        // Unlike the service grid, a banner httpUrl always opens as a plain web
                        // page, with no online-service check.
                        if (TextUtils.isEmpty(httpUrl)) {
                            if (StringUtils.isValid(nativeUrl)) {
                                if (nativeUrl.contains("?")) {
                                    val url = nativeUrl.split("?")
                                    handleNoticeLink(url, data)

                                }
                            }
                        } else {
                            openWebItem(data)
                        }
                    }
                })
            view?.findViewById<Banner>(R.id.bn_vp_homepage_banner)?.start()
        }
    }

    private fun openLendPage() {
        // A logged-in user with lending open goes to the borrow list; everyone else gets the
        // lending entry page.
        var loadUrl = "/lend/LendActivity"
        if (UserDataService.getInstance().isLoggedIn() && PublicInfoDataService.getInstance().isLendOpened()) {
            loadUrl = "/lend/MyBorrowActivity"
        }
        RouteNavigator.navigate(loadUrl, null)
    }

    fun getArrayRequestType(): Int = arrayRequestType

    fun getObjectRequestType(): Int = objectRequestType

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    /**
     * Tags that tell the shared HomeRequestCallback which request a response belongs to; the two
     * values only need to differ.
     */
    private val arrayRequestType = 0x01

    private val objectRequestType = 0x02

    /**
     * Inner class so it can reach the fragment's parsers and dialog; the requestType given at
     * creation picks between the symbol array path and the config object path.
     */
    inner class HomeRequestCallback(private val requestType: Int) :
        JsonResponseCallback() {

        override fun onSuccess(json: JSONObject) {
            // Releases the loading dialog for every response, including symbol responses that
            // never showed it.
            releaseLoadingDialog()

            if (getArrayRequestType() == requestType) {
                setTopSymbols(json.optJSONArray("data"))
            } else if (getObjectRequestType() == requestType) {
                applyHomeConfig(json.optJSONObject("data"))
            }
        }

        override fun onError(code: Int, msg: String?) {
            // Keeps the base error handling and then releases the dialog; no state changes, so
            // homeConfig stays null and a later visibility change retries.
            super.onError(code, msg)
            releaseLoadingDialog()
        }
    }

    /**
     * Nested, not inner, so it holds no fragment reference and its result only reaches the shared
     * data service.
     */
    class ExistCheckCallback : RetrofitCallback<Map<String, String>>() {
        override fun onError(code: Int, msg: String?) {}

        override fun onSuccess(data: Map<String, String>?) {
            // A null map saves 0; otherwise the "isExist" value is parsed as an integer and
            // stored.
            val flag = data?.getValue("isExist")?.toInt() ?: 0
            PublicInfoDataService.getInstance().saveExistFlag(flag)
        }
    }

}
