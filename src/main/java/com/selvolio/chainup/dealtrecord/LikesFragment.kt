/*
 * Shows the user's favorite trading pairs either as a sortable list or, when none are saved, as a
 * grid of up to five recommended pairs the user can tick and add. Each resume loads favorites from
 * the server when logged in with sync enabled, else from LikeDataService; nothing saved leads to
 * requestLikeList. Three lists hold the shared state: localLikeList is the unsorted baseline,
 * filteredLikeList is what the list shows, sorts and subscribes to, and originalLikeList backs the
 * grid. Live quotes are subscribed while visible and unsubscribed when hidden or paused.
 */
package com.selvolio.chainup.dealtrecord

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseFragment
import com.selvolio.chainup.data.service.LikeDataService
import com.selvolio.chainup.data.service.PublicInfoDataService
import com.selvolio.chainup.data.service.UserDataService
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.new_market.MarketCache
import com.selvolio.chainup.new_version.view.CommonlyUsedButton
import com.selvolio.chainup.adapter.LikeGridAdapter
import com.selvolio.chainup.adapter.LikeListAdapter
import com.selvolio.chainup.dialog2.DialogUtils
import com.selvolio.chainup.home.ChannelManager
import com.selvolio.chainup.home.socket.MarketSubscriptionManager
import com.selvolio.chainup.util.ActivityLauncher
import com.selvolio.chainup.util.DensityUtil
import com.selvolio.chainup.util.LogUtil
import com.selvolio.chainup.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.android.synthetic.main.fragment_likes.*
import org.json.JSONArray
import org.json.JSONObject

/**
 * The fragment passes itself to MarketSubscriptionManager to receive quotes, and the same instance
 * is later removed from ChannelManager.
 */
class LikesFragment : BaseFragment(), ChannelManager.ConfirmCallback {

    /**
     * Serves the favorites list; its data is filteredLikeList, so adapter positions index that
     * list.
     */
    var likeListAdapter: LikeListAdapter? = null
        private set
    /**
     * Serves the recommendation grid; requestLikeList sets it back to null so that
     * setupGridAdapter builds and binds a fresh one.
     */
    private var likeGridAdapter: LikeGridAdapter? = null
    /**
     * Per-column sort state, one of SORT_DEFAULT, SORT_ASC or SORT_DESC; because updateSortArrows
     * resets the other two columns on each header click, clicks leave at most one column
     * non-default.
     */
    var nameSortState = 0
    var priceSortState = 0
    var changeSortState = 0
    /**
     * Each header click steps its column from DEFAULT to ASC to DESC and back to DEFAULT.
     */
    private val SORT_DEFAULT = 0
    private val SORT_ASC = 1
    private val SORT_DESC = 2

    /**
     * Holds ADD_TO_SERVER or REMOVE_FROM_SERVER and is sent with updateLikeSymbols. The field is
     * shared, so each response callback keeps its own copy of the value at send time.
     */
    var currentRequestType = 0
    /**
     * Request codes; SymbolRequestCallback picks its response branch by the code it was
     * constructed with.
     */
    val REQUEST_LIKE_LIST = 1
    val REQUEST_SYNC_STATUS = 2
    val REQUEST_ADD_SYMBOLS = 3
    /**
     * Operation values sent with updateLikeSymbols; a REMOVE_FROM_SERVER response also removes the
     * symbol locally.
     */
    private val ADD_TO_SERVER = 0
    private val REMOVE_FROM_SERVER = 2

    /**
     * Refreshed in onResume; server sync happens only when both this and hasLikeSymbols are true.
     */
    var isLoggedIn = false
        private set
    /**
     * Set from PublicInfoDataService.isLikeSyncEnabled only while logged in; when logged out it
     * keeps its last value, but every check also requires isLoggedIn.
     */
    var hasLikeSymbols = false
        private set

    private val LAYOUT_COLUMN_COUNT = 3

    /**
     * Unsorted copy of the shown favorites; a column cycling back to SORT_DEFAULT restores
     * filteredLikeList from it.
     */
    private var localLikeList = ArrayList<JSONObject>()
    /**
     * Rows the list shows and sorts in place; in grid mode it holds the ticked recommendations
     * instead.
     */
    private var filteredLikeList = ArrayList<JSONObject>()
    /**
     * Backing data of the grid; reloadLocalLikes clears it when saved favorites exist and checks
     * it before fetching recommendations again.
     */
    private var originalLikeList = ArrayList<JSONObject>()

    /**
     * True until setupLayoutManagers first runs.
     */
    private var recyclerLayoutSetup = true

    override fun initView() {
        // Starts in grid mode; onResume switches to list mode once saved favorites are found.
        showEmptyView(false)
        setupLayoutManagers()
        setupSortArrows()
        setupListAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_likes
    }

    /**
     * 查询本地自选
     */
    private fun queryLocalLikes(): ArrayList<JSONObject>? = LikeDataService.getInstance().getLikeList(false, false)

    /**
     * 设置列表适配器
     */
    private fun setupListAdapter() {
        likeListAdapter = LikeListAdapter()
        ll_listview?.adapter = likeListAdapter
        likeListAdapter?.bindToRecyclerView(ll_listview)
        ll_listview?.setHasFixedSize(true)
        likeListAdapter?.setEmptyView(R.layout.layout_market_destail_empty_view)

        // The empty view inflated above carries the add-favorite button.
        val headerView = likeListAdapter?.getEmptyView()
        headerView?.findViewById<TextView>(R.id.tv_add_like)?.setOnClickListener(AddCoinMapClickListener)

        // A row tap opens that pair's K-line screen.
        likeListAdapter?.setOnItemClickListener(SymbolDetailClickListener)

        // A long press asks for confirmation and then removes the pair. When sync applies, it is
        // removed through the server, and the server's response removes it locally. Otherwise it
        // is removed straight from LikeDataService.
        likeListAdapter?.setOnItemLongClickListener(object : BaseQuickAdapter.OnItemLongClickListener {
            override fun onItemLongClick(adapter: BaseQuickAdapter<Any?, BaseViewHolder>, view: View, position: Int): Boolean {
                DialogUtils.showConfirmDialog(context!!, getString(R.string.new_confrim_likes), object : DialogUtils.ConfirmListener {
                    override fun onConfirm() {
                        // position indexes filteredLikeList, which is the adapter's data.
                        val symbol = filteredLikeList[position].optString("symbol")
                        if (isLoggedIn && hasLikeSymbols) {
                            val symbolList = ArrayList<String>()
                            symbolList.add(symbol)
                            // Set before syncSymbols so the callback captures REMOVE_FROM_SERVER
                            // and removes the symbol locally on success.
                            currentRequestType = REMOVE_FROM_SERVER
                            syncSymbols(symbolList)
                        } else {
                            removeLikeLocally(symbol)
                        }
                    }
                })
                // Returning true consumes the long press.
                return true
            }
        })
    }

    /**
     * 设置 RecyclerView 布局管理器（仅执行一次）
     */
    private fun setupLayoutManagers() {
        // Runs once, because a second call would add another SpacingItemDecoration and double the
        // grid spacing.
        if (!recyclerLayoutSetup) {
            return
        }

        recyclerLayoutSetup = false

        ll_listview?.layoutManager = LinearLayoutManager(context)
        ll_grid?.layoutManager = GridLayoutManager(context, LAYOUT_COLUMN_COUNT)
        ll_grid?.addItemDecoration(SpacingItemDecoration())
    }

    /**
     * 根据服务器返回的数据渲染推荐列表
     *
     * @param dataArray 服务器返回的 JSONArray
     */
    private fun applyLikesFromServer(dataArray: JSONArray?) {
        // With no recommendations, the add button is hidden and the lists are left as they were.
        if (dataArray == null || dataArray.length() <= 0) {
            btn_visible?.visibility = View.GONE
            return
        }

        btn_visible?.visibility = View.VISIBLE
        btn_visible?.setEnable(true)

        var processArray = dataArray
        // 限制加入收藏的数量
        if (dataArray.length() > 5) {
            // Example: for 8 recommendations only indices 0 to 4 are copied; with 5 or fewer the
            // array is used as is.
            val subArray = JSONArray()
            for (i in 0 until 5) {
                subArray.put(dataArray.optJSONObject(i))
            }
            processArray = subArray
        }

        // Whatever MarketCache.filterMarketList returns becomes the content of all three lists; a
        // null result is treated as an empty list.
        val originalData = MarketCache.filterMarketList(processArray)
        localLikeList.clear()
        localLikeList.addAll(originalData ?: ArrayList())

        originalLikeList.clear()
        originalLikeList.addAll(localLikeList)

        // All recommendations start ticked, because the grid's selection check looks items up in
        // filteredLikeList.
        filteredLikeList.clear()
        filteredLikeList.addAll(localLikeList)

        setupGridAdapter()
    }

    /**
     * 设置网格适配器
     */
    private fun setupGridAdapter() {
        // requestLikeList nulls likeGridAdapter, so every recommendation fetch builds a new
        // adapter here.
        val isFirstLoad = likeGridAdapter == null
        if (isFirstLoad) {
            // The lambda reads filteredLikeList at call time, so it follows later toggles and
            // reassignments.
            likeGridAdapter = LikeGridAdapter { filteredLikeList.contains(it) }
            ll_grid?.adapter = likeGridAdapter
            // If ll_grid is absent the function returns here, before any data or listeners are
            // set.
            likeGridAdapter?.bindToRecyclerView(ll_grid ?: return)
            ll_grid?.setHasFixedSize(true)
            likeGridAdapter?.setEmptyView(R.layout.ly_empty_withdraw_address)
        }

        // Data and listeners are applied on every call, replacing the ones set before.
        likeGridAdapter?.setNewData(originalLikeList)
        likeGridAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any?, BaseViewHolder>, view: View, position: Int) {
                // Both lists were filled from the same objects in applyLikesFromServer, so
                // contains finds a grid item until it is toggled off.
                val item = originalLikeList[position]
                if (filteredLikeList.contains(item)) {
                    filteredLikeList.remove(item)
                } else {
                    filteredLikeList.add(item)
                }

                // The add button is enabled only while at least one recommendation is ticked.
                if (filteredLikeList.size > 0) {
                    btn_visible?.setEnable(true)
                } else {
                    btn_visible?.setEnable(false)
                }
            }
        })

        btn_visible?.setListener(object : CommonlyUsedButton.ButtonClickListener {
            override fun onClick() {
                // Each ticked symbol is saved locally first, so the reloadLocalLikes call just
                // after finds them and switches to list mode even when the server call is skipped
                // or still pending.
                val symbolList = ArrayList<String>()
                for (item in filteredLikeList) {
                    val symbol = item.optString("symbol")
                    LikeDataService.getInstance().saveSymbol(symbol)
                    symbolList.add(symbol)
                }

                // syncSymbols returns at once unless logged in with sync enabled; the success
                // toast shows regardless of the server result.
                currentRequestType = ADD_TO_SERVER
                syncSymbols(symbolList)
                reloadLocalLikes()
                ToastUtils.showToast(true, getString(R.string.kline_tip_addCollectionSuccess))
            }
        })
    }

    private fun notifyItemChangedAt(index: Int) {
        // Posted through runOnUiThread so the adapter is notified on the main thread whichever
        // thread delivers the quote; nothing happens once the fragment has no activity.
        activity?.runOnUiThread(object : Runnable {
            override fun run() {
                likeListAdapter?.notifyItemChanged(index, 0)
            }
        })
    }

    /**
     * 根据过滤后的数据列表刷新 UI 可见性
     */
    private fun refreshListVisibility() {
        // While rows remain the list just refreshes; once the last favorite is gone it fetches
        // recommendations and switches to grid mode.
        if (filteredLikeList.size > 0) {
            submitAdapterData(filteredLikeList)
        } else {
            requestLikeList()
            btn_visible?.visibility = View.VISIBLE
            ll_grid?.visibility = View.VISIBLE
            ll_listview?.visibility = View.GONE
            rl_tips?.visibility = View.GONE
        }
    }

    /**
     * 将数据提交给列表适配器
     */
    fun submitAdapterData(data: ArrayList<JSONObject>) {
        likeListAdapter?.replaceData(data)
    }

    /**
     * Reapplies the stored sort states to filteredLikeList in name, price, change order without
     * touching the arrow icons. Each column sorts by its value and then by newcoinFlag. The second
     * sortWith is stable, so rows end up grouped by flag with the value order kept inside each
     * group. Example: A(flag 0, close 3), B(flag 1, close 1) and C(flag 0, close 2) give B, C, A
     * after the ascending close sort and C, A, B after the flag sort.
     */
    fun applySortOrders() {
        if (nameSortState == SORT_ASC) {
            if (filteredLikeList.size > 1)
                filteredLikeList.sortWith(SortByMarketValueAscComparator())
            if (filteredLikeList.size > 1)
                filteredLikeList.sortWith(SortByNewCoinFlagAscComparator())
        } else if (nameSortState == SORT_DESC) {
            if (filteredLikeList.size > 1)
                filteredLikeList.sortWith(SortByMarketValueDescComparator())
            if (filteredLikeList.size > 1)
                filteredLikeList.sortWith(SortByNewCoinFlagDescComparator())
        }

        if (priceSortState == SORT_ASC) {
            if (filteredLikeList.size > 1)
                filteredLikeList.sortWith(SortByCloseAscComparator())
            if (filteredLikeList.size > 1)
                filteredLikeList.sortWith(SortByNewCoinFlagColumnAscComparator())
        } else if (priceSortState == SORT_DESC) {
            if (filteredLikeList.size > 1)
                filteredLikeList.sortWith(SortByCloseDescComparator())
            if (filteredLikeList.size > 1)
                filteredLikeList.sortWith(SortByNewCoinFlagColumnDescComparator())
        }

        if (changeSortState == SORT_ASC) {
            if (filteredLikeList.size > 1)
                filteredLikeList.sortWith(SortByRoseAscComparator())
            if (filteredLikeList.size > 1)
                filteredLikeList.sortWith(SortByNewCoinFlagChangeAscComparator())
        } else if (changeSortState == SORT_DESC) {
            if (filteredLikeList.size > 1)
                filteredLikeList.sortWith(SortByRoseDescComparator())
            if (filteredLikeList.size > 1)
                filteredLikeList.sortWith(SortByNewCoinFlagChangeDescComparator())
        }

        // Only a non-empty result is pushed to the adapter.
        if (filteredLikeList.size > 0) {
            submitAdapterData(filteredLikeList)
        }
    }

    /**
     * Called with the clicked column (0 name, 1 price, 2 change) before that column's state is
     * advanced; it resets the other two columns' icons and states to default and leaves the
     * clicked one as it is.
     */
    fun updateSortArrows(sortedField: Int) {
        when (sortedField) {
            0 -> {
                iv_descending_price?.setImageResource(R.drawable.quotes_upanddown_default_daytime)
                iv_descending_change?.setImageResource(R.drawable.quotes_upanddown_default_daytime)
                priceSortState = SORT_DEFAULT
            }
            1 -> {
                iv_descending_name?.setImageResource(R.drawable.quotes_upanddown_default_daytime)
                iv_descending_change?.setImageResource(R.drawable.quotes_upanddown_default_daytime)
                nameSortState = SORT_DEFAULT
            }
            2 -> {
                iv_descending_name?.setImageResource(R.drawable.quotes_upanddown_default_daytime)
                iv_descending_price?.setImageResource(R.drawable.quotes_upanddown_default_daytime)
                nameSortState = SORT_DEFAULT
                priceSortState = SORT_DEFAULT
                // Returns early so the shared reset below, which clears changeSortState, doesn't
                // undo the change column's own state.
                return
            }
            else -> return
        }
        // Reached only for columns 0 and 1.
        changeSortState = SORT_DEFAULT
    }

    private fun removeLikeLocally(symbol: String) {
        // The list returned by LikeDataService.removeSymbol replaces filteredLikeList, and a null
        // or empty result clears it; the grid lambda and later sorts see the new object.
        val updatedList = LikeDataService.getInstance().removeSymbol(symbol)
        if (updatedList != null && updatedList.size > 0) {
            filteredLikeList = updatedList
        } else {
            filteredLikeList.clear()
        }
        // localLikeList mirrors the result, so a sort cycling back to default doesn't bring the
        // removed row back.
        localLikeList.clear()
        localLikeList.addAll(filteredLikeList)
        refreshListVisibility()
        ToastUtils.showToast(true, ActivityLauncher.getString(R.string.kline_tip_removeCollectionSuccess))
    }

    private fun reloadLocalLikes() {
        // With saved favorites it switches to list mode and subscribes, and it clears
        // originalLikeList so a later empty state fetches recommendations again.
        val localList = queryLocalLikes()
        if (localList != null && localList.size > 0) {
            originalLikeList.clear()
            localLikeList.clear()
            localLikeList.addAll(localList)
            filteredLikeList.clear()
            filteredLikeList.addAll(localList)

            showEmptyView(true)
            likeListAdapter?.setNewData(filteredLikeList)
            updateDisplayList()
        } else {
            showEmptyView(false)
            // An empty store triggers a recommendation fetch only when the grid has none loaded,
            // so a grid already shown isn't refetched on each resume.
            if (originalLikeList.size <= 0) {
                requestLikeList()
            }
        }
    }

    /**
     * true shows rl_tips and the list and hides the grid and add button; false does the opposite.
     */
    private fun showEmptyView(isEmpty: Boolean) {
        if (isEmpty) {
            rl_tips?.visibility = View.VISIBLE
            ll_listview?.visibility = View.VISIBLE
            ll_grid?.visibility = View.GONE
            btn_visible?.visibility = View.GONE
        } else {
            ll_grid?.visibility = View.VISIBLE
            btn_visible?.visibility = View.VISIBLE
            rl_tips?.visibility = View.GONE
            ll_listview?.visibility = View.GONE
        }
    }

    /**
     * Subscribes to quotes only when the page is both marked visible to the user and actually
     * visible; any other change removes the quote listener.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isVisible) {
            updateDisplayList()
        } else {
            unregisterQuoteListener()
        }
    }

    /**
     * Applies the server's favorites; null or empty data falls back to the local store.
     */
    private fun handleSyncStatusResponse(data: JSONObject?) {
        if (data == null || data.length() <= 0) {
            reloadLocalLikes()
            return
        }

        val marketSymbols = data.optJSONArray("symbols")
        val syncStatus = data.optString("sync_status", "")
        // A sync_status of "0" pushes the local symbols to the server as additions before the
        // server list is applied.
        val needsClearAndSync = syncStatus == "0"

        if (needsClearAndSync) {
            val localLikeService = LikeDataService.getInstance()
            val localSymbols = localLikeService.getSymbols()
            if (localSymbols != null && localSymbols.length() > 0) {
                val localSymbolList = ArrayList<String>()
                val length = localSymbols.length()
                for (i in 0 until length) {
                    localSymbolList.add(localSymbols.optString(i))
                }
                currentRequestType = ADD_TO_SERVER
                syncSymbols(localSymbolList)
            }
        }

        if (marketSymbols != null && marketSymbols.length() > 0) {
            // A non-empty server list replaces the local store. The store is cleared, then each
            // symbol that has market detail in MarketCache is saved again. Example: server symbols
            // a, b and c, where b has no detail, leave only a and c.
            LikeDataService.getInstance().clearAll()
            val relativeDataArray = ArrayList<JSONObject>()
            val length = marketSymbols.length()
            for (i in 0 until length) {
                val symbol = marketSymbols.optString(i)
                val marketData = MarketCache.getMarketDetail(symbol)
                if (marketData != null && marketData.length() > 0) {
                    LikeDataService.getInstance().saveSymbol(symbol)
                    relativeDataArray.add(marketData)
                }
            }

            if (!relativeDataArray.isEmpty()) {
                if (relativeDataArray.size > 1)
                    // Sorted by ascending newcoinFlag; the stable sort keeps the server's order
                    // within each flag value.
                    relativeDataArray.sortWith(SortByNewCoinFlagAscSymbolsComparator())
                originalLikeList.clear()
                originalLikeList.addAll(relativeDataArray)
                localLikeList.clear()
                localLikeList.addAll(relativeDataArray)
                filteredLikeList.clear()
                filteredLikeList.addAll(relativeDataArray)
            }

            // List mode is shown even when no symbol had market detail, and in that case the three
            // lists keep their previous contents.
            showEmptyView(true)
            likeListAdapter?.setNewData(filteredLikeList)
            updateDisplayList()
        } else {
            reloadLocalLikes()
        }
    }

    private fun updateDisplayList() {
        // Logs the arguments entry under marketNameKey and the row count, then subscribes live
        // quotes for the current filteredLikeList with this fragment as receiver.
        LogUtil.d(className, "   sub market : " + arguments?.get(marketNameKey) + " , size :" + filteredLikeList.size)
        MarketSubscriptionManager.subscribe(filteredLikeList, this)
    }

    /**
     * Unsubscribes when hidden and resubscribes when shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            unregisterQuoteListener()
        } else {
            updateDisplayList()
        }
    }

    /**
     * Only a visible fragment drops its quote listener on pause.
     */
    override fun onPause() {
        super.onPause()
        if (isVisible) {
            unregisterQuoteListener()
        }
    }

    override fun onResume() {
        super.onResume()
        // The login and sync flags are refreshed on each resume and decide between the server path
        // and the local store.
        this.isLoggedIn = UserDataService.getInstance().isLoggedIn()
        if (this.isLoggedIn) {
            this.hasLikeSymbols = PublicInfoDataService.getInstance().isLikeSyncEnabled(null)
        }

        if (this.isLoggedIn && this.hasLikeSymbols) {
            requestUserLikes()
        } else {
            reloadLocalLikes()
        }

        // Subscribes here when already visible; the loads above may subscribe again, and the
        // server path does so once its response arrives.
        if (isVisible) {
            updateDisplayList()
        }

        // Reapplies any active sort to the list the local load just rebuilt; a server response
        // arriving later replaces the list in its own order.
        if (nameSortState != SORT_DEFAULT ||
            priceSortState != SORT_DEFAULT ||
            changeSortState != SORT_DEFAULT) {
            applySortOrders()
        }
    }

    override fun onJsonUpdate(data: JSONObject) {
        // The result is used as a row position in filteredLikeList; a negative result is ignored
        // and only the matched row is redrawn.
        val symbol = MarketSubscriptionManager.findIndex(filteredLikeList, data)
        if (symbol >= 0) {
            notifyItemChangedAt(symbol)
        }
    }

    private fun unregisterQuoteListener() {
        // If ChannelManager.getInstance() yields null, nothing is removed.
        ChannelManager.getInstance()?.removeListener(this)
    }

    /**
     * 将自选交易对同步到服务端
     *
     * @param symbolList 需要同步的交易对列表
     */
    fun syncSymbols(symbolList: ArrayList<String>?) {
        // Does nothing unless the user is logged in with sync enabled and at least one symbol is
        // given; the operation sent is whatever currentRequestType holds at this moment.
        if (!isLoggedIn || !hasLikeSymbols || symbolList == null || symbolList.isEmpty()) {
            return
        }

        addDisposable(
            presenterHelper.updateLikeSymbols(
                currentRequestType,
                symbolList,
                SymbolRequestCallback(symbolList, REQUEST_ADD_SYMBOLS)
            )
        )
    }

    /**
     * Asks the server for the user's favorites and sync status, and hands the data to
     * handleSyncStatusResponse.
     */
    fun requestUserLikes() {
        addDisposable(
            presenterHelper.getLikeSymbols(
                SymbolRequestCallback(null, REQUEST_SYNC_STATUS)
            )
        )
    }

    /**
     * Fetches recommendations behind a loading dialog that the callback releases on success or
     * failure; the null adapter forces setupGridAdapter to rebuild the grid.
     */
    fun requestLikeList() {
        likeGridAdapter = null
        showLoadingDialog()
        addDisposable(
            presenterHelper.getRecommendSymbols(
                SymbolRequestCallback(null, REQUEST_LIKE_LIST)
            )
        )
    }

    /**
     * Routes each response by the request code given at construction; every outcome releases the
     * loading dialog.
     */
    inner class SymbolRequestCallback : JsonResponseCallback {
        private var requestSymbols: ArrayList<String>? = null
        private var requestTypeCode = 0
        private val sentRequestType = currentRequestType

        constructor(symbolList: ArrayList<String>?, requestType: Int) {
            this.requestSymbols = symbolList
            this.requestTypeCode = requestType
        }

        /**
         * Nothing is rolled back on failure, so a failed removal leaves the pair listed and a
         * failed addition leaves it saved locally.
         */
        override fun onRequestFailed(code: Int, message: String) {
            super.onRequestFailed(code, message)
            releaseLoadingDialog()
        }

        override fun onRequestSuccess(jsonObject: JSONObject) {
            releaseLoadingDialog()

            when (requestTypeCode) {
                REQUEST_LIKE_LIST -> {
                    val dataArray = jsonObject.optJSONArray("data")
                    applyLikesFromServer(dataArray)
                }

                REQUEST_SYNC_STATUS -> {
                    LogUtil.d("LikesFragment", "onResponseSuccess==req_type is " + requestTypeCode + ",jsonObject is " + jsonObject + " ")
                    val data = jsonObject.optJSONObject("data")
                    handleSyncStatusResponse(data)
                }

                REQUEST_ADD_SYMBOLS -> {
                    // Only a removal response changes local state, and only for its first symbol;
                    // additions were already saved before sending.
                    if (sentRequestType != ADD_TO_SERVER && REMOVE_FROM_SERVER == sentRequestType) {
                        if (requestSymbols != null && requestSymbols!!.size > 0) {
                            removeLikeLocally(requestSymbols!![0])
                        }
                    }
                }
            }
        }
    }

    /**
     * 网格列表的间距装饰器
     */
    class SpacingItemDecoration : RecyclerView.ItemDecoration() {

        /**
         * Spacing is 7dp in pixels. Example: if dp2px returns 21, each cell gets 10px left and
         * right, so neighbouring cells sit 20px apart with 21px below.
         */
        private val spacingPx: Int = DensityUtil.dp2px(7.0f)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // 添加左右及底部间距
            outRect.left = spacingPx / 2
            outRect.right = spacingPx / 2
            outRect.bottom = spacingPx
        }
    }

    /**
     * 为各排序字段添加点击监听器
     */
    fun setupSortArrows() {
        // Name header: cycles nameSortState. ASC and DESC sort filteredLikeList by display name
        // and then stably by newcoinFlag; the third click restores the unsorted order from
        // localLikeList.
        ll_sort_name.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Resets the price and change columns first, so only this column stays sorted.
                updateSortArrows(0)
                when (nameSortState) {
                    SORT_DEFAULT -> {
                        if (filteredLikeList.size > 1)
                            filteredLikeList.sortWith(SortByMarketValueAscRowComparator())
                        if (filteredLikeList.size > 1)
                            filteredLikeList.sortWith(SortByNewCoinFlagAscRowComparator())
                        nameSortState = SORT_ASC
                        iv_descending_name?.setImageResource(R.drawable.quotes_under_daytime)
                    }
                    SORT_ASC -> {
                        if (filteredLikeList.size > 1)
                            filteredLikeList.sortWith(SortByMarketValueDescRowComparator())
                        if (filteredLikeList.size > 1)
                            filteredLikeList.sortWith(SortByNewCoinFlagDescRowComparator())
                        nameSortState = SORT_DESC
                        iv_descending_name?.setImageResource(R.drawable.quotes_up_daytime)
                    }
                    SORT_DESC -> {
                        // Restoring from localLikeList undoes both sorts in one step.
                        filteredLikeList.clear()
                        filteredLikeList.addAll(localLikeList)
                        nameSortState = SORT_DEFAULT
                        iv_descending_name?.setImageResource(R.drawable.quotes_upanddown_default_daytime)
                    }
                }

                // An empty list is not pushed to the adapter.
                if (filteredLikeList.size > 0) {
                    submitAdapterData(filteredLikeList)
                }
            }
        })

        // Price header: same cycle as the name header, sorting by close.
        ll_sort_price.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                updateSortArrows(1)
                when (priceSortState) {
                    SORT_DEFAULT -> {
                        if (filteredLikeList.size > 1)
                            filteredLikeList.sortWith(SortByCloseAscRowComparator())
                        if (filteredLikeList.size > 1)
                            filteredLikeList.sortWith(SortByNewCoinFlagAscCloseRowComparator())
                        priceSortState = SORT_ASC
                        iv_descending_price?.setImageResource(R.drawable.quotes_under_daytime)
                    }
                    SORT_ASC -> {
                        if (filteredLikeList.size > 1)
                            filteredLikeList.sortWith(SortByCloseDescRowComparator())
                        if (filteredLikeList.size > 1)
                            filteredLikeList.sortWith(SortByNewCoinFlagDescCloseRowComparator())
                        priceSortState = SORT_DESC
                        iv_descending_price?.setImageResource(R.drawable.quotes_up_daytime)
                    }
                    SORT_DESC -> {
                        filteredLikeList.clear()
                        filteredLikeList.addAll(localLikeList)
                        priceSortState = SORT_DEFAULT
                        iv_descending_price?.setImageResource(R.drawable.quotes_upanddown_default_daytime)
                    }
                }

                if (filteredLikeList.size > 0) {
                    submitAdapterData(filteredLikeList)
                }
            }
        })

        // Change header: same cycle, sorting by rose; updateSortArrows(2) leaves changeSortState
        // untouched, so the when below sees its current value.
        ll_sort_change.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                updateSortArrows(2)
                when (changeSortState) {
                    SORT_DEFAULT -> {
                        if (filteredLikeList.size > 1)
                            filteredLikeList.sortWith(SortByRoseAscRowComparator())
                        if (filteredLikeList.size > 1)
                            filteredLikeList.sortWith(SortByNewCoinFlagAscRoseRowComparator())
                        changeSortState = SORT_ASC
                        iv_descending_change?.setImageResource(R.drawable.quotes_under_daytime)
                    }
                    SORT_ASC -> {
                        if (filteredLikeList.size > 1)
                            filteredLikeList.sortWith(SortByRoseDescRowComparator())
                        if (filteredLikeList.size > 1)
                            filteredLikeList.sortWith(SortByNewCoinFlagDescRoseRowComparator())
                        changeSortState = SORT_DESC
                        iv_descending_change?.setImageResource(R.drawable.quotes_up_daytime)
                    }
                    SORT_DESC -> {
                        filteredLikeList.clear()
                        filteredLikeList.addAll(localLikeList)
                        changeSortState = SORT_DEFAULT
                        iv_descending_change?.setImageResource(R.drawable.quotes_upanddown_default_daytime)
                    }
                }

                if (filteredLikeList.size > 0) {
                    submitAdapterData(filteredLikeList)
                }
            }
        })
    }
}
