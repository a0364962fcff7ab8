/*
 * Binds an agreement dialog whose check state is an image rather than a CheckBox. The text
 * scrolls, and each tap on the icon flips the shared Ref.BooleanRef and swaps between the selected
 * and unchecked drawables.
 */
package com.selvolio.chainup.dialog2

import android.text.method.ScrollingMovementMethod
import android.widget.ImageView
import android.widget.TextView
import com.biki.bikicoin.R
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.imageResource

class ToggleIconBinder(private val text: String, private val checked: Ref.BooleanRef) : com.timmy.tdialog.listener.OnBindViewListener {
    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        holder?.setText(R.id.tv_text, text)
        val tvText = holder?.getView(R.id.tv_text) as TextView?
        tvText?.movementMethod = ScrollingMovementMethod()
        val ivState = holder?.getView(R.id.iv_state) as ImageView?
        ivState?.setOnClickListener {
            checked.element = !checked.element
            // For example, when the ref is false, a tap sets it to true and shows the selected
            // drawable.
            val icon = if (checked.element) R.drawable.selected else R.drawable.unchecked
            ivState.imageResource = icon
        }
    }
}
