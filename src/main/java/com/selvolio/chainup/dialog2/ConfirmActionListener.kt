/*
 * Handles a two-button TDialog: cancel only dismisses, and confirm runs the optional action and
 * then dismisses.
 */
package com.selvolio.chainup.dialog2

import android.view.View

import com.biki.bikicoin.R

internal class ConfirmActionListener(
    private val action: (() -> Unit)?
) : com.timmy.tdialog.listener.OnViewClickListener {

    override fun onViewClick(holder: com.timmy.tdialog.base.BindViewHolder?, view: View, dialog: com.timmy.tdialog.TDialog) {
        when (view.id) {
            R.id.tv_cancel -> {

                dialog.dismiss()
            }

            R.id.tv_confirm_btn -> {
                // A null action is skipped, so confirm then behaves like cancel and just closes
                // the dialog.
                action?.invoke()
                dialog.dismiss()
            }
        }
    }
}
