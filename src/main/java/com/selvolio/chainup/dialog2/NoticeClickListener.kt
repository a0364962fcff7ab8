/*
 * Handles the notice dialog buttons: confirm calls the optional listener before dismissing, cancel
 * only dismisses, and clicks on other views leave the dialog open.
 */
package com.selvolio.chainup.dialog2

import android.view.View

import com.biki.bikicoin.R

// 确认按钮交互监听器
internal class NoticeClickListener(
    private val listener: DialogUtils.ConfirmListener?
) : com.timmy.tdialog.listener.OnViewClickListener {

    override fun onViewClick(holder: com.timmy.tdialog.base.BindViewHolder?, view: View, dialog: com.timmy.tdialog.TDialog) {
        when (view.id) {
            R.id.tv_cancel -> {

                dialog.dismiss()
            }

            R.id.tv_confirm_btn -> {
                listener?.onConfirm()
                dialog.dismiss()
            }
        }
    }
}
