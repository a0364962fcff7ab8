/*
 * Shared click handler for dialogs that dismisses the dialog only when the clicked view is
 * tv_cancel and ignores any other view.
 */
package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

object CancelButtonDismissListener : com.timmy.tdialog.listener.OnViewClickListener{
    override fun onViewClick(
        holder: com.timmy.tdialog.base.BindViewHolder?,
        view: View,
        dialog: com.timmy.tdialog.TDialog
    ) {
        when(view.id){
            R.id.tv_cancel->dialog.dismiss()
        }
    }

}
