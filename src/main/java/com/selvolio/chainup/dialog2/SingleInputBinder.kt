/*
 * Binds a one-field input sheet and wires its confirm button. The entered text leaves through two
 * channels, the caller's Ref and the InputListener, and is written to them in that order.
 */
package com.selvolio.chainup.dialog2

import android.widget.EditText
import com.biki.bikicoin.R
import com.selvolio.chainup.new_version.view.CommonlyUsedButton
import kotlin.jvm.internal.Ref

/**
 * The single free-text sheet (a nickname, say): only the ce_account field shows, and confirm hands
 * its trimmed text to the listener unless it is empty.
 */
class SingleInputBinder(
    private val title: String,
    private val input: Ref.ObjectRef<String>,
    private val listener: DialogUtils.InputListener
) : com.timmy.tdialog.listener.OnBindViewListener {

    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        holder?.setText(R.id.tv_title, title)
        holder?.setGone(R.id.rl_pwd_layout, false)
        holder?.setGone(R.id.rl_google_layout, false)
        holder?.setGone(R.id.rl_phone_layout, false)
        holder?.setGone(R.id.rl_mail_layout, false)
        holder?.setGone(R.id.ce_account, true)
        holder?.setGone(R.id.v_line, true)
        val button = holder?.getView<CommonlyUsedButton>(R.id.tv_confirm)
        // The button is enabled at bind time whether or not the field has text, so emptiness is
        // checked only when it is clicked.
        button?.setEnable(true)
        button?.setListener(CommonlyUsedButton.ButtonClickListener {
            val text = holder?.getView<EditText>(R.id.ce_account)?.text.toString().trim()
            // Whitespace-only input trims to empty. For example, "  " returns here and leaves both
            // input.element and the listener untouched.
            if (text.isEmpty()) return@ButtonClickListener
            // input is written before onInput, so a listener that reads the Ref sees the new text.
            input.element = text
            listener.onInput(text)
        })
    }
}
