/*
 * Binds an agreement dialog by showing the text in a scrollable TextView and mirroring a CheckBox
 * into a shared Ref.BooleanRef that click listeners read.
 */
package com.selvolio.chainup.dialog2

import android.text.method.ScrollingMovementMethod
import android.widget.CheckBox
import android.widget.TextView
import com.biki.bikicoin.R
import kotlin.jvm.internal.Ref

class AgreementCheckBinder(private val text: String, private val checked: Ref.BooleanRef) : com.timmy.tdialog.listener.OnBindViewListener {
    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        holder?.setText(R.id.tv_text, text)
        val tvText = holder?.getView(R.id.tv_text) as TextView?
        tvText?.movementMethod = ScrollingMovementMethod()
        val cbRead = holder?.getView(R.id.cb_read) as CheckBox?
        cbRead?.isChecked = checked.element
        cbRead?.setOnCheckedChangeListener { buttonView, isChecked -> checked.element = isChecked }
    }
}
