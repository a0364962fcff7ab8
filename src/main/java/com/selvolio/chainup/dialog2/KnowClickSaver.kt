/*
 * On the know button, stores the shared check state under the given key through
 * PublicInfoDataService, then closes the dialog. The state is saved whether it is true or false.
 */
package com.selvolio.chainup.dialog2

import android.view.View
import com.biki.bikicoin.R
import com.selvolio.chainup.data.service.PublicInfoDataService
import kotlin.jvm.internal.Ref

/**
 *
 * 保存确认状态
 */
class KnowClickSaver(private val key:String,private val checked: Ref.BooleanRef) :com.timmy.tdialog.listener.OnViewClickListener{
    override fun onViewClick(holder: com.timmy.tdialog.base.BindViewHolder?, v: View, dialog: com.timmy.tdialog.TDialog) {
       when(v.id){
           R.id.btn_know->{
               PublicInfoDataService.getInstance().saveKnowState(key,checked.element)
               dialog.dismiss()
           }
       }
    }

}
