package com.selvolio.chainup.dealtrecord

import android.view.View
import com.selvolio.chainup.common.router.RouteNavigator
import g.c.a.c.a.b
import org.json.JSONObject

/**
 * Opens detail for the clicked row's "symbol" field. Rows must be JSONObjects.
 */
object SymbolDetailClickListener : b.g_2 {
    override fun a(adapter: b<*, *>, view: View, position: Int) {
        RouteNavigator.openKline((adapter.y()[position] as JSONObject).optString("symbol"))
    }
}
