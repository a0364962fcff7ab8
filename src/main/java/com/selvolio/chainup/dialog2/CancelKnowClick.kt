/*
 * Dialog click handler: the cancel view only dismisses, while the know view dismisses first and
 * then calls the confirm listener. Other view ids do nothing.
 */
package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

internal class CancelKnowClick(
        private val confirm: DialogUtils.ConfirmListener
) : com.timmy.tdialog.listener.OnViewClickListener {
    override fun onViewClick(holder: com.timmy.tdialog.base.BindViewHolder?, v: View, dialog: com.timmy.tdialog.TDialog) {
        when(v.id) {
            R.id.btn_cancel -> {
                dialog.dismiss()
            }
            R.id.btn_know -> {
                dialog.dismiss()
                confirm.onConfirm()
            }
        }
    }
}
