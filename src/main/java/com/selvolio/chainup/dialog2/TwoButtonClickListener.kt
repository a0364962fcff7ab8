/*
 * Routes confirm and cancel to the optional listener and dismisses after either one. With
 * skipConfirm true, confirm closes the dialog without calling onConfirm, and other views return
 * without dismissing.
 */
package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

class TwoButtonClickListener(private val listener: DialogUtils.ConfirmCancelListener?, private val skipConfirm: Boolean) :
    com.timmy.tdialog.listener.OnViewClickListener {
    override fun onViewClick(holder: com.timmy.tdialog.base.BindViewHolder?, v: View, dialog: com.timmy.tdialog.TDialog) {
        when (v.id) {
            R.id.tv_confirm_btn -> {
                // A null listener still lets both buttons dismiss the dialog.
                listener?.run {
                    if(!skipConfirm)
                    this.onConfirm()
                }
            }
            R.id.tv_cancel -> {
                listener?.run {
                    this.onCancel()
                }
            }
            else -> {
                return
            }
        }
        dialog.dismiss()
    }
}
