/*
 * Closes the withdrawal-notice dialog from the know button only once the shared ref is checked,
 * then records through PublicInfoDataService that the notice was read.
 */
package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R
import com.selvolio.chainup.data.service.PublicInfoDataService
import kotlin.jvm.internal.Ref

/**
 * <p>已阅读提币协议</p>
 */
class KnowWithdrawClickListener(private val checked: Ref.BooleanRef) : com.timmy.tdialog.listener.OnViewClickListener {
    override fun onViewClick(holder: com.timmy.tdialog.base.BindViewHolder?, v: View, dialog: com.timmy.tdialog.TDialog) {
        when (v.id) {
            R.id.btn_know -> {
                // An unchecked tap is ignored and the dialog stays open.
                if (!checked.element) return
                dialog.dismiss()
                // This line is reached only when checked, so it always stores true.
                PublicInfoDataService.getInstance().saveWithdrawKnow(checked.element)
            }
        }
    }


}
