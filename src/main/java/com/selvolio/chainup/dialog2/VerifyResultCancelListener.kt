/*
 * Closes a TDialog when tv_security_cancel is clicked, first calling onCancel on the optional
 * VerifyResultListener; other views are ignored, and a null listener still dismisses.
 */
package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

internal class VerifyResultCancelListener internal constructor(private val verifyResultListener: DialogUtils.VerifyResultListener?) : com.timmy.tdialog.listener.OnViewClickListener {

    override fun onViewClick(holder: com.timmy.tdialog.base.BindViewHolder?, view: View, dialog: com.timmy.tdialog.TDialog) {
        if (view.id == R.id.tv_security_cancel) {
            if (verifyResultListener != null) {
                verifyResultListener?.onCancel()
            }
            dialog.dismiss()
        }
    }
}
