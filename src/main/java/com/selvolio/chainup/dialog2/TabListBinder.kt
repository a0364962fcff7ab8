package com.selvolio.chainup.dialog2

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biki.bikicoin.R
import com.selvolio.chainup.contract.data.bean.TabInfo
import com.selvolio.chainup.dialog.SelectItemAdapter
import g.c.a.c.a.b
import g.c.a.c.a.b.g_2
import g.c.a.c.a.c

/**
 * tab 选择弹窗
 */
class TabListBinder(
    val list: ArrayList<TabInfo>,
    val selectedIndex: Int,
    val context: Context,
    val listener: DialogUtils.TabSelectListener
) : g.n.a.d.a {
    /**
     * Fills the tab list; the adapter is given selectedIndex, and every click reports its
     * position.
     */
    override fun a(vh: g.n.a.c.b?) {
        val mSelectDialogAdapter = SelectItemAdapter(list, selectedIndex)
        val recyclerView = vh?.c<RecyclerView>(R.id.recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = mSelectDialogAdapter
        mSelectDialogAdapter.m(recyclerView)
        recyclerView?.setHasFixedSize(true)
        // Only the position is reported; the dialog is not dismissed here, so the listener decides
        // whether it closes.
        mSelectDialogAdapter.z0(object : g_2 {
            override fun a(adapter: b<Any, c>, view: View, position: Int) {
                listener.onTabSelected(position)
            }
        })
    }
}
