/*
 * Closes the dialog when btn_know is clicked; the when has no else branch, so other views do
 * nothing.
 */
package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

internal class RebaseRecordClickListener : com.timmy.tdialog.listener.OnViewClickListener {
    override fun onViewClick(holder: com.timmy.tdialog.base.BindViewHolder?, v: View, dialog: com.timmy.tdialog.TDialog) {
        when(v.id) {
            R.id.btn_know -> {
                dialog.dismiss()
            }
        }
    }

}
