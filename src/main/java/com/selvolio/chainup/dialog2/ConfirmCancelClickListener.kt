/*
 * Routes clicks on a two-button TDialog. The cancel view dismisses the dialog first and then
 * notifies the optional cancel listener. The confirm view may notify the optional confirm listener
 * and then dismisses the dialog.
 */
package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

internal class ConfirmCancelClickListener(
    private val cancelListener: DialogUtils.CancelListener?,
    private val confirmListener: DialogUtils.ConfirmListener?,
    private val singleButton: Boolean,
    private val cancellable: Boolean
) : com.timmy.tdialog.listener.OnViewClickListener {

    override fun onViewClick(holder: com.timmy.tdialog.base.BindViewHolder?, view: View, dialog: com.timmy.tdialog.TDialog) {
        when (view.id) {
            R.id.tv_cancel -> {
                dialog.dismiss()
                if (cancelListener != null) {
                    cancelListener?.onCancel()
                }
            }
            R.id.tv_confirm_btn -> {

                // Confirm fires in two-button mode, or in single-button mode only when cancellable
                // is true; a single-button, non-cancellable dialog just closes with no callback.
                var confirm = false

                if (singleButton) {
                    if (cancellable) {
                        confirm = true
                    }
                } else {
                    confirm = true
                }

                if (confirmListener != null && confirm) {
                    confirmListener?.onConfirm()
                }

                dialog.dismiss()
            }
        }
    }
}
