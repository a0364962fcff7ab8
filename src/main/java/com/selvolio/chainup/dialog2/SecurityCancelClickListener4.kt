/*
 * Dismisses only on tv_security_cancel clicks. The companion instance holds no state and can be
 * shared, though the public constructor still lets callers create their own.
 */
package com.selvolio.chainup.dialog2

import android.view.View

import com.biki.bikicoin.R

internal class SecurityCancelClickListener4 : com.timmy.tdialog.listener.OnViewClickListener {
    override fun onViewClick(
        holder: com.timmy.tdialog.base.BindViewHolder?,
        view: View,
        dialog: com.timmy.tdialog.TDialog
    ) {

        if (view.id == R.id.tv_security_cancel) {
            dialog.dismiss()
        }

    }

    companion object {
        val instance = SecurityCancelClickListener4()
    }
}
