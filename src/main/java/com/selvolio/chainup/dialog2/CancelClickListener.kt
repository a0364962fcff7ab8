/*
 * Stateless click handler: a click on the tv_cancel view dismisses the dialog, and clicks on any
 * other view do nothing.
 */
package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

object CancelClickListener : com.timmy.tdialog.listener.OnViewClickListener {
    override fun onViewClick(vh: com.timmy.tdialog.base.BindViewHolder?, view: View,dialog: com.timmy.tdialog.TDialog) {
        when (view.id) {
            R.id.tv_cancel -> {
                dialog.dismiss()
            }
        }
    }
}
