/*
 * Dismisses the dialog on a confirm or cancel tap, calling the ConfirmListener first on confirm,
 * and ignores every other view.
 */
package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

class DialogConfirmClickListener(private val listener: DialogUtils.ConfirmListener) : com.timmy.tdialog.listener.OnViewClickListener {
    override fun onViewClick(holder: com.timmy.tdialog.base.BindViewHolder?, v: View, dialog: com.timmy.tdialog.TDialog?) {
        when (v.id) {
            R.id.tv_confirm -> {
                listener.onConfirm()
                // On a null dialog, confirm returns right after the callback, before the dismiss
                // below.
                if (dialog == null) return
            }
            R.id.tv_cancel -> {
            }
            else -> return
        }

        dialog!!.dismiss()
    }
}
