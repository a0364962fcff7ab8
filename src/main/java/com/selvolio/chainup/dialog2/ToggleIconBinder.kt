package com.selvolio.chainup.dialog2

import android.text.method.ScrollingMovementMethod
import android.widget.ImageView
import android.widget.TextView
import com.biki.bikicoin.R
import kotlin.jvm.internal.Ref
import l.c.a.h_2

class ToggleIconBinder(private val text: String, private val checked: Ref.BooleanRef) : g.n.a.d.a {
    override fun a(holder: g.n.a.c.b?) {
        holder?.f(R.id.tv_text, text)
        val tvText = holder?.c(R.id.tv_text) as TextView?
        tvText?.movementMethod = ScrollingMovementMethod()
        val ivState = holder?.c(R.id.iv_state) as ImageView?
        ivState?.setOnClickListener {
            checked.element = !checked.element
            val icon = if (checked.element) R.drawable.selected else R.drawable.unchecked
            h_2.c(ivState, icon)
        }
    }
}
