/*
 * Click handler for a dialog with btn_cancel and btn_know; both dismiss it, and btn_know then
 * calls the ConfirmListener.
 */
package com.selvolio.chainup.dialog2

import android.view.View

import com.biki.bikicoin.R

internal class KnowClickListener3(
    private val listener: DialogUtils.ConfirmListener
) : com.timmy.tdialog.listener.OnViewClickListener {

    override fun onViewClick(holder: com.timmy.tdialog.base.BindViewHolder?, view: View, dialog: com.timmy.tdialog.TDialog) {
        when (view.id) {
            R.id.btn_cancel -> {
                dialog.dismiss()
            }

            R.id.btn_know -> {
                // Here dismiss comes before onConfirm, so the callback runs after the dialog is
                // closing.
                dialog.dismiss()
                listener.onConfirm()
            }
        }
    }
}
