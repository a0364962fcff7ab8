package com.selvolio.chainup.dialog2

import android.util.Log
import android.view.View
import com.biki.bikicoin.R

internal class WheelConfirmClick(
        private val picker: WheelPickerBinder,
        private val listener: DialogUtils.TabSelectListener
) : com.timmy.tdialog.listener.OnViewClickListener {
    override fun onViewClick(holder: com.timmy.tdialog.base.BindViewHolder?, v: View, dialog: com.timmy.tdialog.TDialog) {
        when(v.id) {
            R.id.tv_cancel -> {
                dialog.dismiss()
            }
            R.id.tv_confirm -> {
                Log.d("XX","===XXX====${picker.selectedIndex},${picker.wheelView?.selectedItemPosition}======")
                // Negative indices are clamped to 0. The value comes from selectedIndex, not the
                // wheel's own position.
                listener.onTabSelected(if (picker.selectedIndex < 0) 0 else picker.selectedIndex)

                dialog?.dismiss()
            }
        }
    }

}
