package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

internal class SecurityCancelClickListener internal constructor(private val verifyResultListener: DialogUtils.VerifyResultListener?) : g.n.a.d.b {

    /**
     * Clicks on other views are ignored. onCancel runs before dismiss, and a null listener still
     * dismisses.
     */
    override fun a(holder: g.n.a.c.b?, view: View, dialog: g.n.a.b) {
        if (view.id == R.id.tv_security_cancel) {
            if (verifyResultListener != null) {
                verifyResultListener?.onCancel()
            }
            dialog.dismiss()
        }
    }
}
