/*
 * Lists coins by display name and narrows them through an Android Filter. refreshData must run
 * first: it supplies the list that getFilter hands to a new CoinFilter. Matching runs in
 * performFiltering, and publishResults stores the matches in filteredData, passes them to listener
 * and redraws.
 */
package com.selvolio.chainup.adapter

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.biki.bikicoin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvolio.chainup.manager.CoinManager
import org.json.JSONObject

class SelectCoinAdapter(data: ArrayList<JSONObject>) :
    BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_search_coin, data), Filterable {

    val logTag = SelectCoinAdapter::class.java.simpleName
    /**
     * The constructor list, which is also the adapter's own row data; an empty query returns this
     * list rather than searchData.
     */
    val originalData = data// 原始数据
    /**
     * Set by refreshData and publishResults and passed to listener; convert binds rows from the
     * adapter's own data list, not from this field.
     */
    var filteredData = ArrayList<JSONObject>()// 过滤后的数据
    /**
     * Starts empty, so a filter built before refreshData finds nothing for a non-empty query.
     */
    private var searchData = ArrayList<JSONObject>()// 搜索的数据源
    private var coinFilter: CoinFilter? = null// 过滤器对象
    var listener: FilterResultListener? = null// 过滤结果监听器


    /**
     * The shared item layout is reduced to the coin name at 14sp by hiding the market, price,
     * content and divider views.
     */
    override fun convert(helper: BaseViewHolder?, item: JSONObject?) {
        helper?.setText(R.id.tv_coin_name, CoinManager.getShowName(item?.optString("coinName")))
        helper?.getView<TextView>(R.id.tv_coin_name)?.textSize = 14f
        helper?.getView<View>(R.id.tv_market_name)?.visibility = View.GONE
        helper?.getView<View>(R.id.tv_close_price)?.visibility = View.GONE
        helper?.getView<View>(R.id.ctv_content)?.visibility = View.GONE
        helper?.setVisible(R.id.item_view_market_line, false)

    }

    /**
     * This constructor parameter shadows the outer originalData, so matching runs over the list
     * passed in (searchData from getFilter).
     */
    inner class CoinFilter(private val originalData: ArrayList<JSONObject>) :
        Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val results = FilterResults()

            val filterResultList = ArrayList<JSONObject>()

            Log.d(logTag, "=======s:$constraint")
            Log.d(logTag, "=======s1:${originalData.size}")
            Log.d(logTag, "=======s2:${filteredData.size}")
            Log.d(logTag, "=======s3:${this@SelectCoinAdapter.originalData.size}")

            // 如果没有过滤条件
            if (TextUtils.isEmpty(constraint)) {
                results.values = this@SelectCoinAdapter.originalData // 原始集合
                results.count = this@SelectCoinAdapter.originalData.size // 原始集合数量
                return results
            }

            // 遍历原集合中的元素与条件匹配
            originalData.forEach {
                it.optString("coinName")?.also { coinName ->
                    if (CoinManager.getShowName(it.optString("coinName"))
                            .toLowerCase().contains(constraint.toString().trim().toLowerCase())) {
                        filterResultList.add(it)
                    }
                }
            }

            results.values = filterResultList // 过滤以后的集合
            results.count = filterResultList.size //过滤以后的集合数量

            return results
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // 数据绑定
            try {
                // Both branches store an ArrayList<JSONObject>, so this cast matches what
                // performFiltering returns; any exception is printed and the update is skipped.
                filteredData = results.values as ArrayList<JSONObject>

                listener?.onResult(filteredData) //将结果回调给监听器
                Log.d(logTag, "publishResults===${filteredData.size}")
                notifyDataSetChanged()

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getFilter(): Filter {
        // coinFilter is never assigned, so each call builds a new filter over the list
        // last passed to refreshData.
        return coinFilter ?: CoinFilter(searchData)
    }


    /**
     * Shows a new list and makes it the source for filters built afterwards.
     */
    fun refreshData(data: ArrayList<JSONObject>) {
        this.filteredData = data
        this.searchData = data
        notifyDataSetChanged()
    }

    interface FilterResultListener {
        fun onResult(data: ArrayList<JSONObject>)
    }
}
