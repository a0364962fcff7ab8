/*
 * Wires the dialog's pay checkbox so that each toggle stores its state in the shared BooleanRef
 * and recolours the confirm text, using main_blue while the box is checked.
 */
package com.selvolio.chainup.dialog2

import android.content.Context
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.biki.bikicoin.R
import kotlin.jvm.internal.Ref

class CancelOrderBinder (
  private val  checked: Ref.BooleanRef,
            private val context: Context
): com.timmy.tdialog.listener.OnBindViewListener {
    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        holder?.run {
          val cbPay=  holder.getView(R.id.cb_pay) as CheckBox?
          cbPay?.setOnCheckedChangeListener { buttonView, isChecked ->
              checked.element =isChecked
              // The colour follows the flag that was just set to isChecked, so unchecking the box
              // restores the normal text colour.
              val textColor= if (checked.element)R.color.main_blue else R.color.normal_text_color
              val tvConfirm=  this.getView<TextView>(R.id.tv_confirm)as TextView?
              tvConfirm?.setTextColor(ContextCompat.getColor(context, textColor))
          }
        }
    }
}
