package com.selvolio.chainup.dealtrecord

import android.view.View
import com.selvolio.chainup.common.router.RouteNavigator
import com.chad.library.adapter.base.BaseQuickAdapter
import org.json.JSONObject

/**
 * Opens detail for the clicked row's "symbol" field. Rows must be JSONObjects.
 */
object SymbolDetailClickListener : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        RouteNavigator.openSymbolDetail((adapter.getData()[position] as JSONObject).optString("symbol"))
    }
}
