package com.selvolio.chainup.dialog2

import android.content.Context
import android.widget.TextView
import com.biki.bikicoin.R
import com.selvolio.chainup.util.ClipboardUtil2

class AccountInfoBinder(
    private val number: String,
    private val email: String,
    private val context: Context,
    private val listener: DialogUtils.ConfirmListener?
) : com.timmy.tdialog.listener.OnBindViewListener {
    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        // Empty values still get their text set below; only the row flag changes.
        if (number.isEmpty())
            holder?.setGone(R.id.tv_number_layout, false)

        if (email.isEmpty())
            holder?.setGone(R.id.tv_email_layout, false)

        holder?.setText(R.id.tv_number_content, number)
        holder?.setText(R.id.tv_email_content, email)

        // Only the number text gets a click handler. It copies the number, then notifies the
        // listener if one was given.
        val numTextView = holder?.getView(R.id.tv_number_content) as TextView?
        numTextView?.setOnClickListener {
            ClipboardUtil2.copyText(
                context,
                number
            )
            listener?.onConfirm()
        }
    }

}
