/*
 * Stateless click handler that dismisses the dialog when tv_security_cancel is clicked and ignores
 * every other view.
 */
package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

object SecurityCancelClickListener2 : com.timmy.tdialog.listener.OnViewClickListener {
    override fun onViewClick(vh: com.timmy.tdialog.base.BindViewHolder?, view: View, dialog: com.timmy.tdialog.TDialog) {
        when (view.id) {
            R.id.tv_security_cancel -> {
                dialog.dismiss()
            }
        }
    }
}
