/*
 * Shows one market's ticker rows, held as JSONObjects, in a RecyclerView with three sort headers,
 * and redraws rows that receive pushed updates while they are on screen. allTickList keeps the
 * rows in the order they were copied in. normalTickList is the working copy: it is sorted in
 * place, bound to the adapter and passed to MarketSubscriptionManager. Each header click cycles
 * that header's state from 0 to 1 (ascending) to 2 (descending) and back to 0 (load order), and
 * first resets the other two headers. Visibility and lifecycle callbacks subscribe and unsubscribe
 * the list, onJsonUpdate redraws a matching visible row, and a LoginBean event reloads the data.
 */
package com.selvolio.chainup.dealtrecord

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biki.bikicoin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvolio.chainup.ViewIds
import com.selvolio.chainup.base.BaseFragment2
import com.selvolio.chainup.bean.eventbean.LoginBean
import com.selvolio.chainup.adapter.LikeListAdapter
import com.selvolio.chainup.home.ChannelManager
import com.selvolio.chainup.home.socket.MarketSubscriptionManager
import com.selvolio.chainup.common.router.RouteNavigator
import com.selvolio.chainup.new_market.MarketCache
import org.jetbrains.anko.imageResource
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.util.Locale

/**
 * Passes itself to MarketSubscriptionManager.subscribe and unsubscribe as the listener for the
 * list it shows.
 */
class MarketDetailFragment: BaseFragment2(), ChannelManager.ConfirmCallback {

    /**
     * Assigned only in the first-time branch of initRecyclerView. onJsonUpdate reads it, so an
     * update that arrives before that branch has run throws UninitializedPropertyAccessException.
     */
    lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Created once by initRecyclerView. The private setter lets other classes read it but not
     * replace it.
     */
    var adapter: LikeListAdapter? = null
        private set

    /**
     * Holds rows in the order loadMarketData copied them and is never sorted, so the third click
     * on any header restores this order.
     */
    private var allTickList = ArrayList<JSONObject>()

    /**
     * Shown by the adapter and subscribed for updates. It is only changed in place with clear,
     * addAll and sortWith, so every holder of this instance sees the same rows.
     */
    private var normalTickList = ArrayList<JSONObject>()

    // 第一个排序按钮点击状态
    var firstSortState = 0
    // 第二个排序按钮点击状态
    var secondSortState = 0
    // 第三个排序按钮点击状态
    var thirdSortState = 0

    /**
     * Raw argument stored under marketNameKey, or an empty string when the argument is absent.
     */
    private var marketName = ""
    /**
     * Key passed to MarketSubscriptionManager.findIndex. It is the lowercased market name, except
     * that "etf" in any case becomes the empty string; for example, "USDT" becomes "usdt".
     */
    private  var subMarket = ""
    override fun getLayoutId(): Int = R.layout.fragment_market_detail

    /**
     * setSortClickListeners casts the three header layouts as non-null, so they must already exist
     * in the layout when this runs.
     */
    override fun initView() {
        initRecyclerView()
        setSortClickListeners()
    }

    override fun onViewReady() {
        super.onViewReady()
        marketName = arguments?.getString(marketNameKey)?:""

        // Locale.ROOT keeps the lowercase result the same on every device locale.
        subMarket = marketName.lowercase(Locale.ROOT)
        if("etf" == subMarket) {
            subMarket = ""
        }
        loadMarketData()
    }

    /**
     * A subscription is kept only while the hint is true and isVisible is also true. Any other
     * combination, including a true hint before the view is shown, unsubscribes.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        Log.e("MMMM","market : ${arguments?.get(marketNameKey)} , isVisibleToUser : $isVisibleToUser , isVisible : $isVisible")

        if(isVisibleToUser && isVisible) {

            registerMarketListener()

        }else {
            unregisterMarketListener()
        }
    }


    /**
     * The first call builds the adapter and layout manager and configures the RecyclerView. Later
     * calls skip that setup and only rebind normalTickList and the click listener.
     */
    private fun initRecyclerView() {
        if (adapter == null) {
                adapter = LikeListAdapter()
                linearLayoutManager = LinearLayoutManager(context)
                (getCachedView(ViewIds.recyclerView) as RecyclerView?)?.let {
                    it.layoutManager = linearLayoutManager
                }
                (getCachedView(ViewIds.recyclerView) as RecyclerView?)?.let { it1 ->
                    it1.adapter = adapter
                }
                adapter?.notifyDataSetChanged()
                (getCachedView(ViewIds.recyclerView) as RecyclerView?)?.let { it1 ->
                    it1.isNestedScrollingEnabled = false
                }
                adapter?.let { it1 ->
                    // 没有列表视图时直接结束初始化
                    val recyclerView = getCachedView(ViewIds.recyclerView) as RecyclerView? ?: return
                    it1.bindToRecyclerView(recyclerView)
                }
                (getCachedView(ViewIds.recyclerView) as RecyclerView?)?.let {
                    it.setHasFixedSize(true)
                }
                (getCachedView(ViewIds.emptyLayout) as RelativeLayout?)?.visibility = View.VISIBLE
                adapter?.setEmptyView(R.layout.ly_empty_withdraw_address)
        }
        // Binds the same normalTickList instance that the sort handlers and loadMarketData mutate.
        adapter?.setNewData(normalTickList)
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(quickAdapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // position indexes normalTickList directly, so the adapter must show that list in
                // the same order. optString gives an empty symbol when the key is missing.
                val item = normalTickList[position]
                RouteNavigator.openKline(item.optString("symbol"))
            }
        })
    }

    /**
     * Copies the fetched rows into both lists and pre-sorts only normalTickList. An empty result
     * returns early and leaves both lists and the adapter untouched.
     */
    private fun loadMarketData() {
        // Start time, used only for the elapsed time in the log line.
        val t1 = System.currentTimeMillis()

        val list = ArrayList<JSONObject>()


        Log.e("MM",
            "marketName : $marketName , size : ${list.size} , time : ${System.currentTimeMillis() - t1}")
        if (list.isEmpty()) {
            return
        }
        allTickList.clear()
        allTickList.addAll(list)
        normalTickList.clear()
        normalTickList.addAll(allTickList)


        // sortWith on a MutableList is stable, so the later pass becomes the primary key. Example:
        // (sort 2, flag 0), (sort 1, flag 1), (sort 1, flag 0) becomes (1,1), (1,0), (2,0) after
        // this pass and (1,0), (2,0), (1,1) after the next one. The result is newcoinFlag
        // ascending, with sort breaking ties.
        if (normalTickList.size > 1) {
            normalTickList.sortWith(SortByOrderComparator())// 优先按sort正序
        }
        if (normalTickList.size > 1) {
            normalTickList.sortWith(SortByNewCoinFlagComparator())// 再按newCoinFlag正序
        }
    }
    /**
     * Looks up the row matching json in normalTickList and redraws it only if it lies between the
     * first and last visible positions. Example: with rows 3..10 visible, index 7 is refreshed and
     * index 12 is skipped. With nothing visible, both positions are RecyclerView.NO_POSITION (-1),
     * so the check fails for any index of 0 or more.
     */
    override fun onJsonUpdate(json: JSONObject) {
        val index = MarketSubscriptionManager.findIndex(normalTickList, json, subMarket)
        if (index >= 0) {
            val firstVisible = linearLayoutManager.findFirstVisibleItemPosition()
            val lastVisible = linearLayoutManager.findLastVisibleItemPosition()
            if (firstVisible <= index && lastVisible >= index) {
                refreshItem(index)
            }
        }
    }

    /**
     * Posts to the UI thread so the adapter is touched on the main thread, whatever thread
     * onJsonUpdate runs on. When activity is null, the refresh is dropped. Payload 0 marks a
     * partial change rather than a full rebind.
     */
    private fun refreshItem(index: Int) {
        activity?.runOnUiThread {
            adapter?.notifyItemChanged(index,0)
        }
    }




    /**
     * Each header click calls this with normalTickList itself after reordering it.
     */
    private fun setAdapterList(list:ArrayList<JSONObject>) {
        adapter?.replaceData(list)
    }

    /**
     * 排序方法
     */
    // 按sort字段正序
    class SortByOrderComparator<T> : Comparator<T?> {
        /**
         * Elements must be non-null JSONObjects or the casts throw. optInt returns 0 for a missing
         * or non-numeric "sort", so such rows order as sort 0.
         */
        override fun compare(o1: T?, o2: T?): Int {
            val co1 = o1 as JSONObject
            val co2 = o2 as JSONObject
            return co1.optInt("sort").compareTo(co2.optInt("sort"))
        }
    }
    // 按newCoinFlag正序
    class SortByNewCoinFlagComparator<T> : Comparator<T?> {
        /**
         * Compares the "newcoinFlag" key; a missing or non-numeric value counts as 0.
         */
        override fun compare(o1: T?, o2: T?): Int {
            val co1 = o1 as JSONObject
            val co2 = o2 as JSONObject
            return co1.optInt("newcoinFlag").compareTo(co2.optInt("newcoinFlag"))
        }
    }

    /**
     * Makes the headers mutually exclusive: the other two get the default icon and state 0, so
     * their next click starts again at ascending. The clicked header's own icon and state are left
     * to its click handler. Indices other than 0, 1 and 2 change nothing.
     */
    private fun updateSortIcons(index: Int) {
        when (index) {
            0 -> {
                // 第一个排序按钮点击，重置第二和第三个排序按钮状态
                (getCachedView(ViewIds.secondSortIcon) as ImageView?)?.let { it.imageResource = R.drawable.quotes_upanddown_default_daytime }
                (getCachedView(ViewIds.thirdSortIcon) as ImageView?)?.let { it.imageResource = R.drawable.quotes_upanddown_default_daytime }
                secondSortState = 0
                thirdSortState = 0
            }

            1 -> {
                // 第二个排序按钮点击，重置第一和第三个排序按钮状态
                (getCachedView(ViewIds.firstSortIcon) as ImageView?)?.let { it.imageResource = R.drawable.quotes_upanddown_default_daytime }
                (getCachedView(ViewIds.thirdSortIcon) as ImageView?)?.let { it.imageResource = R.drawable.quotes_upanddown_default_daytime }
                firstSortState = 0
                thirdSortState = 0
            }

            2 -> {
                // 第三个排序按钮点击，重置第一和第二个排序按钮状态
                (getCachedView(ViewIds.firstSortIcon) as ImageView?)?.let { it.imageResource = R.drawable.quotes_upanddown_default_daytime }
                (getCachedView(ViewIds.secondSortIcon) as ImageView?)?.let { it.imageResource = R.drawable.quotes_upanddown_default_daytime }
                firstSortState = 0
                secondSortState = 0
            }
        }
    }
    /**
     * Comparators for the first header. The Asc and Desc variants order by the value
     * MarketCache.getDisplayName returns. The NewCoinFlag Asc and Tie variants compare the same
     * newcoinFlag key and serve as the final pass.
     */
    class FirstSortComparators {
        class FirstSortNewMarketAscComparator<T> : Comparator<T?> {
            override fun compare(o1: T?, o2: T?): Int {
                val co1 = MarketCache.getDisplayName(o1 as JSONObject)
                val co2 = MarketCache.getDisplayName(o2 as JSONObject)
                return co1.compareTo(co2)
            }
        }
        class FirstSortNewCoinFlagAscComparator<T> : Comparator<T?> {
            override fun compare(o1: T?, o2: T?): Int {
                val co1 = o1 as JSONObject
                val co2 = o2 as JSONObject
                return co1.optInt("newcoinFlag").compareTo(co2.optInt("newcoinFlag"))
            }
        }

        class FirstSortNewCoinFlagTieComparator<T> : Comparator<T?> {
            override fun compare(o1: T?, o2: T?): Int {
                val co1 = o1 as JSONObject
                val co2 = o2 as JSONObject
                return co1.optInt("newcoinFlag").compareTo(co2.optInt("newcoinFlag"))
            }
        }
        class FirstSortNewMarketDescComparator<T> : Comparator<T?> {
            override fun compare(o1: T?, o2: T?): Int {
                val co1 = MarketCache.getDisplayName(o1 as JSONObject)
                val co2 = MarketCache.getDisplayName(o2 as JSONObject)
                // The arguments are swapped to reverse the order.
                return co2.compareTo(co1)
            }
        }
    }

    /**
     * Comparators for the second header, keyed on "close" through optDouble, which yields NaN when
     * the key is missing or unparsable.
     */
    class SecondSortComparators {
        class SecondSortCloseAscComparator<T> : Comparator<T?> {
            override fun compare(o1: T?, o2: T?): Int {
                val co1 = o1 as JSONObject
                val co2 = o2 as JSONObject
                return co1.optDouble("close").compareTo(co2.optDouble("close"))
            }
        }
        class SecondSortNewCoinFlagAscComparator<T> : Comparator<T?> {
            override fun compare(o1: T?, o2: T?): Int {
                val co1 = o1 as JSONObject
                val co2 = o2 as JSONObject
                return co1.optInt("newcoinFlag").compareTo(co2.optInt("newcoinFlag"))
            }
        }

        class SecondSortNewCoinFlagTieComparator<T> : Comparator<T?> {
            override fun compare(o1: T?, o2: T?): Int {
                val co1 = o1 as JSONObject
                val co2 = o2 as JSONObject
                return co1.optInt("newcoinFlag").compareTo(co2.optInt("newcoinFlag"))
            }
        }
        class SecondSortCloseDescComparator<T> : Comparator<T?> {
            override fun compare(o1: T?, o2: T?): Int {
                val co1 = o1 as JSONObject
                val co2 = o2 as JSONObject
                // The arguments are swapped to give descending close.
                return co2.optDouble("close").compareTo(co1.optDouble("close"))
            }
        }
    }

    /**
     * Comparators for the third header, keyed on "rose" through optDouble, with the same
     * newcoinFlag final pass as the other two groups.
     */
    class ThirdSortComparators {
        class ThirdSortRoseAscComparator<T> : Comparator<T?> {
            override fun compare(o1: T?, o2: T?): Int {
                val co1 = o1 as JSONObject
                val co2 = o2 as JSONObject
                return co1.optDouble("rose").compareTo(co2.optDouble("rose"))
            }
        }
        class ThirdSortNewCoinFlagAscComparator<T> : Comparator<T?> {
            override fun compare(o1: T?, o2: T?): Int {
                val co1 = o1 as JSONObject
                val co2 = o2 as JSONObject
                return co1.optInt("newcoinFlag").compareTo(co2.optInt("newcoinFlag"))
            }
        }

        class ThirdSortNewCoinFlagTieComparator<T> : Comparator<T?> {
            override fun compare(o1: T?, o2: T?): Int {
                val co1 = o1 as JSONObject
                val co2 = o2 as JSONObject
                return co1.optInt("newcoinFlag").compareTo(co2.optInt("newcoinFlag"))
            }
        }
        class ThirdSortRoseDescComparator<T> : Comparator<T?> {
            override fun compare(o1: T?, o2: T?): Int {
                val co1 = o1 as JSONObject
                val co2 = o2 as JSONObject
                // The arguments are swapped to give descending rose.
                return co2.optDouble("rose").compareTo(co1.optDouble("rose"))
            }
        }
    }

    /**
     * All three headers run the same three-step cycle on their own state field, then hand
     * normalTickList to the adapter. The non-null casts throw if a header layout is missing.
     */
    private fun setSortClickListeners() {
        (getCachedView(ViewIds.firstSortLayout) as LinearLayout).setOnClickListener{
            updateSortIcons(0)
            // In state 0, the column is sorted ascending and a stable newcoinFlag pass follows.
            // Rows end up grouped by newcoinFlag, ascending by column within each group. Any order
            // left by an earlier header's sort survives as a further tie-break.
            when(firstSortState) {
                0 -> {
                    if (normalTickList.size > 1) {
                        normalTickList.sortWith(FirstSortComparators.FirstSortNewMarketAscComparator()) // 优先按market正序
                    }
                    if (normalTickList.size > 1) {
                        normalTickList.sortWith(FirstSortComparators.FirstSortNewCoinFlagAscComparator()) // 再按newCoinFlag正序
                    }
                    firstSortState = 1
                    (getCachedView(ViewIds.firstSortIcon) as ImageView?)?.let { it.imageResource = R.drawable.quotes_under_daytime }
                }
                // In state 1, the already ascending list is re-sorted descending, and the
                // newcoinFlag pass regroups it the same way.
                1 -> {
                    if (normalTickList.size > 1) {
                        normalTickList.sortWith(FirstSortComparators.FirstSortNewMarketDescComparator()) // 优先按market倒序
                    }
                    if (normalTickList.size > 1) {
                        normalTickList.sortWith(FirstSortComparators.FirstSortNewCoinFlagTieComparator()) // 再按newCoinFlag正序
                    }
                    firstSortState = 2
                    (getCachedView(ViewIds.firstSortIcon) as ImageView?)?.let { it.imageResource = R.drawable.quotes_up_daytime }
                }
                // In state 2, load order is restored from allTickList instead of sorting, and the
                // cycle returns to 0.
                2 -> {
                    normalTickList.clear()
                    normalTickList.addAll(allTickList)
                    firstSortState = 0
                    (getCachedView(ViewIds.firstSortIcon) as ImageView?)?.let { it.imageResource = R.drawable.quotes_upanddown_default_daytime }
                }
            }
            // 更新适配器数据
            setAdapterList(normalTickList)
        }

        (getCachedView(ViewIds.secondSortLayout) as LinearLayout).setOnClickListener{
            updateSortIcons(1)
            // Example with closes 5, 2, 9, all newcoinFlag 0, loaded in that order: the first
            // click gives 2, 5, 9, the second gives 9, 5, 2, and the third restores 5, 2, 9.
            when(secondSortState){
                0 -> {
                    if (normalTickList.size > 1) {
                        normalTickList.sortWith(SecondSortComparators.SecondSortCloseAscComparator()) // 优先按close正序
                    }
                    if (normalTickList.size > 1) {
                        normalTickList.sortWith(SecondSortComparators.SecondSortNewCoinFlagAscComparator()) // 再按newCoinFlag正序
                    }
                    secondSortState = 1
                    (getCachedView(ViewIds.secondSortIcon) as ImageView?)?.let { it.imageResource = R.drawable.quotes_under_daytime }
                }
                1 -> {
                    if (normalTickList.size > 1) {
                        normalTickList.sortWith(SecondSortComparators.SecondSortCloseDescComparator()) // 优先按close倒序
                    }
                    if (normalTickList.size > 1) {
                        normalTickList.sortWith(SecondSortComparators.SecondSortNewCoinFlagTieComparator()) // 再按newCoinFlag正序
                    }
                    secondSortState = 2
                    (getCachedView(ViewIds.secondSortIcon) as ImageView?)?.let { it.imageResource = R.drawable.quotes_up_daytime }
                }
                2 -> {
                    normalTickList.clear()
                    normalTickList.addAll(allTickList)
                    secondSortState = 0
                    (getCachedView(ViewIds.secondSortIcon) as ImageView?)?.let { it.imageResource = R.drawable.quotes_upanddown_default_daytime }
                }
            }
            // 更新适配器数据
            setAdapterList(normalTickList)
        }
        (getCachedView(ViewIds.thirdSortLayout) as LinearLayout).setOnClickListener{
            updateSortIcons(2)
            // Same cycle as the other headers, on the "rose" value.
            when(thirdSortState) {
                0 -> {
                    if (normalTickList.size > 1) {
                        normalTickList.sortWith(ThirdSortComparators.ThirdSortRoseAscComparator()) // 优先按rose正序
                    }
                    if (normalTickList.size > 1) {
                        normalTickList.sortWith(ThirdSortComparators.ThirdSortNewCoinFlagAscComparator()) // 再按newCoinFlag正序
                    }
                    thirdSortState = 1
                    (getCachedView(ViewIds.thirdSortIcon) as ImageView?)?.let { it.imageResource = R.drawable.quotes_under_daytime }
                }
                1 -> {
                    if (normalTickList.size > 1) {
                        normalTickList.sortWith(ThirdSortComparators.ThirdSortRoseDescComparator()) // 优先按rose倒序
                    }
                    if (normalTickList.size > 1) {
                        normalTickList.sortWith(ThirdSortComparators.ThirdSortNewCoinFlagTieComparator()) // 再按newCoinFlag正序
                    }
                    thirdSortState = 2
                    (getCachedView(ViewIds.thirdSortIcon) as ImageView?)?.let { it.imageResource = R.drawable.quotes_up_daytime }
                }
                2 -> {
                    normalTickList.clear()
                    normalTickList.addAll(allTickList)
                    thirdSortState = 0
                    (getCachedView(ViewIds.thirdSortIcon) as ImageView?)?.let { it.imageResource = R.drawable.quotes_upanddown_default_daytime }
                }
            }
            // 更新适配器数据
            setAdapterList(normalTickList)
        }
    }

    /**
     * Reached from setUserVisibleHint, onHiddenChanged and onResume, so it can run more than once
     * without an unsubscribe in between.
     */
    private fun registerMarketListener() {
        Log.d("MM", "   sub market : ${arguments?.get(marketNameKey)} , size :${normalTickList.size}")

        MarketSubscriptionManager.subscribe(normalTickList, this)


    }

    /**
     * Reached from the same three paths and from onDestroyView, which unsubscribes whatever the
     * visibility.
     */
    private fun unregisterMarketListener() {
        Log.d("MM", "un sub market : ${arguments?.get(marketNameKey)} , size :${normalTickList.size}")

        MarketSubscriptionManager.unsubscribe(normalTickList, this)

    }
    /**
     * The isRegistered guard keeps a recreated view from registering twice with EventBus;
     * onDestroyView undoes the registration.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        Log.d("MM", "onCreateView , ${arguments?.get(marketNameKey)}")
        return super.onCreateView(inflater, container, savedInstanceState)
    }
    /**
     * Unsubscribes before super tears down the view, then leaves EventBus and clears the view
     * cache. Lookups after a later onCreateView therefore resolve in the new hierarchy instead of
     * returning detached views.
     */
    override fun onDestroyView() {
        Log.e("MM", "onDestroy : $subMarket")
        unregisterMarketListener()
        super.onDestroyView()


        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        clearViewCache()
    }

    // 监听 Fragment 隐藏/显示
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.e(    "MMMMMMM","xxxxxxxxx  onHiddenChanged :: $hidden" )
        // Covers hide and show through a fragment transaction, which neither the visibility hint
        // nor onPause and onResume report.
        if (hidden)
            unregisterMarketListener();
        else
            registerMarketListener();
    }

    // 监听生命周期
    override fun onPause() {
        super.onPause()
        // The isVisible guard leaves the subscription alone for a hidden or not-yet-shown
        // fragment.
        if (isVisible)  unregisterMarketListener()
    }
    override fun onResume() {
        super.onResume()
        // The isVisible guard keeps a hidden fragment from subscribing when the host resumes.
        if (isVisible)  registerMarketListener()
    }
    // 监听登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(bean: LoginBean) {
        // ThreadMode.MAIN delivers this on the main thread. It reloads the rows and then redraws
        // the whole list rather than single items.
        loadMarketData()
        adapter?.notifyDataSetChanged()

    }


    /**
     * Maps a view id to the view found under the current root. It is created on first use and
     * cleared in onDestroyView.
     */
    private var viewCache4: HashMap<Int, View?>? = null

    /**
     * A cached null counts as a miss, so an id absent from the layout is searched again on every
     * call. When getView() is null, nothing is cached and null is returned.
     */
    fun getCachedView(id: Int): View? {
        // 延迟初始化缓存
        if (viewCache4 == null) {
            viewCache4 = HashMap()
        }

        // 尝试从缓存获取
        var view = viewCache4?.get(id)
        if (view == null) {
            // 从Fragment的视图中查找并缓存
            val rootView = getView() ?: return null
            view = rootView.findViewById<View>(id)
            viewCache4?.put(id, view)
        }
        return view
    }
    override fun clearViewCache() {
        // Only empties the map and keeps it allocated, so the next lookup refills it from the
        // current view.
        viewCache4?.clear()
    }


}
