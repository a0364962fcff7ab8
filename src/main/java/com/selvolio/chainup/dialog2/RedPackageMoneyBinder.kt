/*
 * Binds a red packet dialog by writing the packet's amount, a space and the coin's display name
 * from CoinManager into the money TextView. A null holder or view skips the write.
 */
package com.selvolio.chainup.dialog2

import android.widget.TextView
import com.biki.bikicoin.R
import com.selvolio.chainup.manager.CoinManager
import com.selvolio.chainup.new_version.redpackage.bean.TempBean

//红包金额
class RedPackageMoneyBinder(private val tempBean: TempBean?) : com.timmy.tdialog.listener.OnBindViewListener {
    override fun bindView(holder: com.timmy.tdialog.base.BindViewHolder?) {
        val tvMoney  =holder?.getView(R.id.tv_money) as TextView?
        tvMoney?.text = tempBean?.money+" "+CoinManager.getShowName(tempBean?.coin)
        val tvAccount =  holder?.getView(R.id.tv_account) as TextView?
    }
}
