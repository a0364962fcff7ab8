/*
 * Click handler for a dialog with a cancel view and a "go to set" view; both close the dialog, and
 * only the go-to-set view first calls the ConfirmListener.
 */
package com.selvolio.chainup.dialog2

import android.view.View

import com.biki.bikicoin.R

internal class GotoSetClickListener2(
    private val listener: DialogUtils.ConfirmListener
) : com.timmy.tdialog.listener.OnViewClickListener {

    override fun onViewClick(holder: com.timmy.tdialog.base.BindViewHolder?, view: View, dialog: com.timmy.tdialog.TDialog) {
        when (view.id) {
            R.id.tv_cancel -> {
                dialog.dismiss()
            }

            R.id.tv_goto_set -> {
                listener.onConfirm()
                dialog.dismiss()
            }
        }
    }
}
