/*
 * Routes the two buttons of the cancelable dialog: cancel only dismisses, confirm calls the
 * optional listener and then dismisses, and clicks on other views are ignored.
 */
package com.selvolio.chainup.dialog2

import android.view.View

import com.biki.bikicoin.R

internal class CancelableClickListener(
    private val listener: DialogUtils.ConfirmListener?,
    private val flag: Boolean
) : com.timmy.tdialog.listener.OnViewClickListener {

    override fun onViewClick(holder: com.timmy.tdialog.base.BindViewHolder?, view: View, dialog: com.timmy.tdialog.TDialog) {
        when (view.id) {
            R.id.tv_cancel -> {

                dialog.dismiss()
            }

            R.id.tv_confirm_btn -> {
                // With flag set to true, the confirm button just closes the dialog and notifies no
                // one.
                if (!flag) {
                    listener?.onConfirm()
                }
                dialog.dismiss()
            }
        }
    }
}
