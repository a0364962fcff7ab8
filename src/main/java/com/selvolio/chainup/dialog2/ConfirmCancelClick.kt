/*
 * Dialog click handler: the confirm view calls the listener before dismissing, the reverse of the
 * cancel/know handler's order, and the cancel view only dismisses. Other ids are ignored.
 */
package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

internal class ConfirmCancelClick(
        private val confirm: DialogUtils.ConfirmListener
) : com.timmy.tdialog.listener.OnViewClickListener {
    override fun onViewClick(holder: com.timmy.tdialog.base.BindViewHolder?, v: View, dialog: com.timmy.tdialog.TDialog) {
        when(v.id) {
            R.id.tv_confirm -> {
                confirm.onConfirm()
                dialog.dismiss()
            }
            R.id.tv_confirm_cancel -> {
                dialog.dismiss()
            }
        }
    }

}
