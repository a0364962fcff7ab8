/*
 * Handles the dialog's confirm and cancel taps. Cancel dismisses the dialog and shows a
 * recharge-cancelled toast, while confirm only calls the ConfirmListener.
 */
package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R
import com.selvolio.chainup.util.ToastUtils

/**
 *
 *  <p>确认取消按钮监听实现</p>
 */
class ConfirmClickHandler(private val listener: DialogUtils.ConfirmListener) : com.timmy.tdialog.listener.OnViewClickListener {
    override fun onViewClick(holder: com.timmy.tdialog.base.BindViewHolder?, v: View, dialog: com.timmy.tdialog.TDialog) {
        when (v.id) {
            R.id.tv_cancel -> {
                dialog.dismiss()
                ToastUtils.showToast(false,"取消充值")
            }
            // The dialog stays open here, because nothing in this branch dismisses it.
            R.id.tv_confirm -> {
                listener.onConfirm()
            }
        }
    }
}
