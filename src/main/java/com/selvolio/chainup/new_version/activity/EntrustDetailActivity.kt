/*
 * Lists the deals of one order. onInit reads the symbol and id extras, binds an adapter over deals
 * to the list, and asks getTradeListByOrder for that order's trades. The objects in the answer's
 * data.tradeList are appended to deals, and the adapter then shows them, or its empty view when
 * none came back.
 */
package com.selvolio.chainup.new_version.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.adapter.EntrustDetailAdapter
import com.selvolio.chainup.base.BaseActivity
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.network.toJsonObjectList
import org.json.JSONObject

/** Order details: the deals of the order (symbol, id), each with its price, volume and fee. */
@Route(path = "/main/EntrustDetailActivity")
class EntrustDetailActivity : BaseActivity() {
    var symbol: String? = null
    var id: String? = null
    private val deals = ArrayList<JSONObject>()

    override fun getLayoutId(): Int = R.layout.activity_entrust_detail

    override fun onInit(savedInstanceState: Bundle?) {
        symbol = intent.getStringExtra("symbol")
        id = intent.getStringExtra("id")
        val adapter = EntrustDetailAdapter(deals)
        val list = findViewById<RecyclerView>(R.id.rv_detail)!!
        list.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(list)
        adapter.setEmptyView(R.layout.item_new_empty)
        addDisposable(getTaskHelper().getTradeListByOrder(id, symbol, object : JsonResponseCallback() {
            override fun onSuccess(jsonObject: JSONObject) {
                // A missing data object or list adds nothing, because the chain stops at the first
                // null.
                jsonObject.optJSONObject("data")?.optJSONArray("tradeList")?.toJsonObjectList()?.let { deals.addAll(it) }
                // This is the same list the adapter was built on, so the call only redraws the
                // rows from it.
                adapter.setNewData(deals)
            }
        }))
    }
}
