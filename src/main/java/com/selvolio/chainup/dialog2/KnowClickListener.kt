/*
 * Handles a one-button acknowledgement dialog: a click on btn_know dismisses the dialog and then
 * calls the required confirm listener, and clicks on other views are ignored.
 */
package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

internal class KnowClickListener(private val confirmListener: DialogUtils.ConfirmListener) : com.timmy.tdialog.listener.OnViewClickListener {

    override fun onViewClick(holder: com.timmy.tdialog.base.BindViewHolder?, view: View, dialog: com.timmy.tdialog.TDialog) {
        if (view.id == R.id.btn_know) {
            dialog.dismiss()
            confirmListener.onConfirm()
        }
    }
}
