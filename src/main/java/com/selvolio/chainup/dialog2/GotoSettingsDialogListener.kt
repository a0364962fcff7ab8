/*
 * Click handler that behaves like CancelGotoSettingsListener: tv_cancel dismisses the dialog, and
 * tv_goto_set calls the confirm callback first and then dismisses.
 */
package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

class GotoSettingsDialogListener(val listener: DialogUtils.ConfirmListener) : com.timmy.tdialog.listener.OnViewClickListener {
    override fun onViewClick(vh: com.timmy.tdialog.base.BindViewHolder?, view: View, dialog: com.timmy.tdialog.TDialog) {
        when (view.id) {
            R.id.tv_cancel -> {
                dialog.dismiss()
            }
            R.id.tv_goto_set -> {
                // Confirm always comes before dismiss; other views are ignored.
                listener.onConfirm()
                dialog.dismiss()
            }
        }
    }
}
