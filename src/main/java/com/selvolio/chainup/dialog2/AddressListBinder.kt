/*
 * Fills a dialog's recycler view with a vertical list of strings, handing the given position to
 * StringDialogAdapter. Each tap is reported to the item-select listener along with the full list.
 */
package com.selvolio.chainup.dialog2

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biki.bikicoin.R
import com.selvolio.chainup.adapter.StringDialogAdapter

class AddressListBinder(
    private val list: ArrayList<String>,
    private val position: Int,
    private val context: Context,
    private val listener: DialogUtils.ListItemSelectListener
) : com.timmy.tdialog.listener.OnBindViewListener {
    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        val stringDialogAdapter = StringDialogAdapter(list, position)
        val recyclerView = holder?.getView(R.id.recycler_view) as RecyclerView?
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = stringDialogAdapter
        stringDialogAdapter.bindToRecyclerView(recyclerView)
        recyclerView?.setHasFixedSize(true)
        // The lambda's position shadows the constructor's, so the listener gets the tapped index:
        // tapping the third row passes 2, whatever position was given.
        stringDialogAdapter.setOnItemClickListener { adapter, view, position ->
            listener.onItemSelected(list, position)
        }
    }
}
