package com.selvolio.chainup.grid.ai

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biki.bikicoin.R
import com.google.gson.Gson
import com.selvolio.chainup.base.BaseFragment
import com.selvolio.chainup.common.router.RouteNavigator
import com.selvolio.chainup.data.service.PublicInfoDataService
import com.selvolio.chainup.data.service.UserDataService
import com.selvolio.chainup.grid.adapter.TradeGridAdapter
import com.selvolio.chainup.grid.bean.TradeGridBean
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.new_market.MarketCache
import org.json.JSONObject
import java.util.Locale

/**
 * The trade tab's grid page: a strategy on the current trade symbol (price range, grid count,
 * total investment) is checked by the server, confirmed in a dialog, and then listed among the
 * running strategies, where it can be stopped, opened or shared.
 */
class GridTradeFragment : BaseFragment() {

    /** True until a warning dialog is confirmed: the next check then skips the warnings. */
    var warningFlag: Boolean = true
    private var symbol = ""
    private val orders = arrayListOf<TradeGridBean.OrderBean>()
    private var adapter: TradeGridAdapter? = null

    override fun getLayoutId(): Int = R.layout.fragment_grid_trade

    override fun initView() {
        adapter = TradeGridAdapter(orders)
        view?.findViewById<RecyclerView>(R.id.rv_grid)?.let {
            it.layoutManager = LinearLayoutManager(attachedActivity)
            adapter?.bindToRecyclerView(it)
        }
        adapter?.setOnItemChildClickListener { _, view, position -> onOrderClick(view.id, orders[position]) }
        view?.findViewById<View>(R.id.btn_submit)?.setOnClickListener { submit() }
        view?.findViewById<View>(R.id.tv_grid_history)?.setOnClickListener {
            RouteNavigator.navigate("/main/GridTradeHistoryActivity", null)
        }
    }

    /** Each time the page is shown (after a resume too) the symbol and its running list are read again. */
    override fun onUserVisibleChanged(visible: Boolean) {
        super.onUserVisibleChanged(visible)
        if (visible && view != null && !isHidden) loadRunning()
    }

    private fun field(id: Int): String = view?.findViewById<EditText>(id)?.text?.toString()?.trim() ?: ""

    /** Sends the form for the server's check; its answer opens the confirm or the warning dialog. */
    private fun submit() {
        val host = attachedActivity ?: return
        val buy = getString(R.string.otc_text_tradeObjectBuy)
        val sell = getString(R.string.otc_text_tradeObjectSell)
        val callback = if (warningFlag) SubmitOrderCallback(this, buy, sell, host) else ConfirmSubmitOrderCallback(this, buy, sell, host)
        addDisposable(presenterHelper.createGrid(symbol, field(R.id.et_price_min), field(R.id.et_price_max),
                field(R.id.et_grid_count), field(R.id.et_total_amount), warningFlag, callback))
    }

    /** Called with the checked strategy's token when its confirm dialog is confirmed: starts it. */
    fun setSellHintText(token: String?) {
        addDisposable(presenterHelper.confirmGrid(token, object : JsonResponseCallback(attachedActivity) {
            override fun onSuccess(jsonObject: JSONObject) {
                warningFlag = true
                loadRunning()
            }
        }))
    }

    /** The running strategies of the current symbol. */
    private fun loadRunning() {
        val market = MarketCache.getMarketDetail(PublicInfoDataService.getInstance().getCurrentSymbol())
        symbol = market?.optString("symbol") ?: ""
        view?.findViewById<TextView>(R.id.tv_symbol)?.text = market?.optString("name")
        if (!UserDataService.getInstance().isLoggedIn()) return
        addDisposable(presenterHelper.getGridHistory(1, 100, 0, symbol, object : JsonResponseCallback() {
            override fun onSuccess(jsonObject: JSONObject) {
                val data = jsonObject.optJSONObject("data") ?: return
                orders.clear()
                orders.addAll(Gson().fromJson(data.toString(), TradeGridBean::class.java).orders)
                adapter?.notifyDataSetChanged()
            }
        }))
    }

    private fun onOrderClick(id: Int, order: TradeGridBean.OrderBean) {
        when (id) {
            R.id.tv_stop -> addDisposable(presenterHelper.cancelGridOrders(order.id,
                    "${order.baseCoin}${order.quoteCoin}".lowercase(Locale.ROOT), object : JsonResponseCallback(attachedActivity) {
                override fun onSuccess(jsonObject: JSONObject) = loadRunning()
            }))
            R.id.tv_desc -> {
                val pair = MarketCache.toPair(order.baseCoin, order.quoteCoin)
                RouteNavigator.navigate("/main/GridTradeRecordActivity", Bundle().apply {
                    putString("id", order.id)
                    putString("coin", "${pair.first}/${pair.second}")
                    putSerializable("bean", order)
                })
            }
            R.id.iv_share -> RouteNavigator.navigate("/main/GridTradeShareActivity", Bundle().apply { putSerializable("bean", order) })
        }
    }
}
