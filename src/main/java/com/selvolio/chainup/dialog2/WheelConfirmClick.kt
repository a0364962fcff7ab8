/*
 * Handles the buttons of the currency wheel dialog. Cancel only dismisses. Confirm reports the
 * index held in the shared IntRef to the tab listener and then dismisses. The picker binder writes
 * the selection into these same refs.
 */
package com.selvolio.chainup.dialog2

import android.util.Log
import android.view.View
import com.biki.bikicoin.R
import com.selvolio.chainup.new_version.redpackage.bean.RedPackageInitInfo
import kotlin.jvm.internal.Ref

internal class WheelConfirmClick(
        private val currencyId: Ref.IntRef,
        private val wheelData: Ref.ObjectRef<ArrayList<RedPackageInitInfo.Symbol>?>,
        private val listener: DialogUtils.TabSelectListener
) : com.timmy.tdialog.listener.OnViewClickListener {
    override fun onViewClick(holder: com.timmy.tdialog.base.BindViewHolder?, v: View, dialog: com.timmy.tdialog.TDialog) {
        when(v.id) {
            R.id.tv_cancel -> {
                dialog.dismiss()
            }
            R.id.tv_confirm -> {
                Log.d("XX","===XXX====${currencyId.element},${wheelData.element?.size}======")
                // A negative index is clamped to 0, so -1 reports 0 and 3 reports 3.
                listener.onTabSelected(if (currencyId.element < 0) 0 else currencyId.element)

                dialog?.dismiss()
            }
        }
    }

}
