/*
 * Handles clicks in the order confirmation dialog. Confirm reads the shared checked flag at click
 * time and needs it set before it calls the listener and dismisses. Cancel only dismisses.
 */
package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R
import kotlin.jvm.internal.Ref

/**
 * <p>订单二次确认点击处理</p>
 * @param [checked] 返回判断是否勾选
 */
class CancelOrderClickListener(
    private val checked: Ref.BooleanRef,
    private val listener: DialogUtils.ConfirmListener
) : com.timmy.tdialog.listener.OnViewClickListener {
    //处理点击
    override fun onViewClick(holder: com.timmy.tdialog.base.BindViewHolder?, v: View, dialog: com.timmy.tdialog.TDialog) {
        when (v.id) {
            R.id.tv_confirm -> {
                if (checked.element == true) {
                    listener.onConfirm()
                } else {
                    // When confirm is clicked while the flag is unchecked, this returns before
                    // dismiss, so the dialog stays open and onConfirm is not called.
                    return
                }
            }
            //取消间接处理
            R.id.tv_order_cancel -> {
            }
            else -> return
        }
        dialog.dismiss()
    }


}
