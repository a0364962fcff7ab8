/*
 * Sets the dialog title and connects the supplied adapter to the dialog's record list, with a
 * vertical linear layout, a divider decoration and an empty view. The size of data, read once at
 * bind time, decides whether the empty view shows, not the adapter's own item count.
 */
package com.selvolio.chainup.dialog2

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biki.bikicoin.R
import com.selvolio.chainup.adapter.RebaseRecordAdapter
import com.selvolio.chainup.wedegit.LinearDividerDecoration

internal class RebaseRecordBinder(
        private val title: String,
        private val context: Context,
        private val adapter: RebaseRecordAdapter,
        private val data: ArrayList<*>
) : com.timmy.tdialog.listener.OnBindViewListener {
    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        if (holder != null) {
            holder.setText(R.id.tv_text, title)
        }
        val recyclerView = holder?.getView<RecyclerView>(R.id.rv_record)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.addItemDecoration(LinearDividerDecoration(context, true))
        // The adapter is bound to the list before setEmptyView, because the layout-id overload
        // inflates the empty view against the bound RecyclerView.
        adapter.bindToRecyclerView(recyclerView)
        recyclerView?.adapter = adapter
        adapter.setEmptyView(R.layout.empty_lend_layout)
        // An empty list shows the empty layout; one or more items hide it.
        if (data.size > 0) {
            adapter.emptyView.visibility = View.GONE
        } else {
            adapter.emptyView.visibility = View.VISIBLE
        }
    }

}
