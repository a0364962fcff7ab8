/*
 * Fills a dialog's recycler_view with a vertical list of tab entries and reports taps back by
 * position. SelectItemAdapter gets both the list and selectedIndex, so the current choice is
 * marked from the values given at construction. The binder keeps no state of its own beyond those
 * constructor values and the callback.
 */
package com.selvolio.chainup.dialog2

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biki.bikicoin.R
import com.selvolio.chainup.contract.data.bean.TabInfo
import com.selvolio.chainup.dialog.SelectItemAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.chad.library.adapter.base.BaseViewHolder

/**
 * tab 选择弹窗
 */
class TabListBinder(
    val list: ArrayList<TabInfo>,
    val selectedIndex: Int,
    val context: Context,
    val listener: DialogUtils.TabSelectListener
) : com.timmy.tdialog.listener.OnBindViewListener {
    override fun bindView(vh: com.timmy.tdialog.base.BindViewHolder?) {
        // A new adapter is created on each bindView call, so re-binding starts from the original
        // selectedIndex rather than from a later tap.
        val mSelectDialogAdapter = SelectItemAdapter(list, selectedIndex)
        val recyclerView = vh?.getView<RecyclerView>(R.id.recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = mSelectDialogAdapter
        // Setting the layout manager and adapter first, then binding, gives the adapter its
        // RecyclerView as BaseQuickAdapter expects.
        mSelectDialogAdapter.bindToRecyclerView(recyclerView)
        recyclerView?.setHasFixedSize(true)
        mSelectDialogAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Only the tapped position is passed on; the listener must map it back into list,
                // and this handler does not dismiss the dialog.
                listener.onTabSelected(position)
            }
        })
    }
}
