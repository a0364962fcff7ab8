/*
 * Dismisses the dialog and then notifies the confirm listener when the view with id btn_know is
 * clicked; clicks on any other view are ignored.
 */
package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

/**
 * 我知道了 —— 知道按钮点击。
 */
internal class KnowClickListener2(
    private val listener: DialogUtils.ConfirmListener,
) : com.timmy.tdialog.listener.OnViewClickListener {

    override fun onViewClick(holder: com.timmy.tdialog.base.BindViewHolder?, view: View, dialog: com.timmy.tdialog.TDialog) {
        when (view.id) {
            R.id.btn_know -> {
                dialog.dismiss()
                listener.onConfirm()
            }
        }
    }
}
