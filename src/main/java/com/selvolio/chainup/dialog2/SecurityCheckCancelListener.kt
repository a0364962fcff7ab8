/*
 * Dismisses the dialog only for tv_security_cancel; the private constructor makes the companion
 * instance the only object callers can obtain.
 */
package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

internal class SecurityCheckCancelListener private constructor() : com.timmy.tdialog.listener.OnViewClickListener {

    override fun onViewClick(holder: com.timmy.tdialog.base.BindViewHolder?, view: View, dialog: com.timmy.tdialog.TDialog) {
        if (view.id == R.id.tv_security_cancel) {
            dialog.dismiss()
        }
    }

    companion object {
        val instance = SecurityCheckCancelListener()
    }
}
