/*
 * Dismisses the dialog only when tv_security_cancel is clicked; clicks on any other view do
 * nothing.
 */
package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R

class PhoneBindCancelListener : com.timmy.tdialog.listener.OnViewClickListener{
    override fun onViewClick(holder: com.timmy.tdialog.base.BindViewHolder?, view: View, dialog: com.timmy.tdialog.TDialog) {
        when(view.id){
            R.id.tv_security_cancel->dialog.dismiss()
        }
    }

}
