package com.selvolio.chainup.dialog2

import android.widget.TextView
import com.biki.bikicoin.R
import com.selvolio.chainup.manager.CoinManager
import com.selvolio.chainup.new_version.redpackage.bean.TempBean

//红包金额
class RedPackageMoneyBinder(private val tempBean: TempBean?) : g.n.a.d.a {
    /**
     * The amount and the coin's display name are joined with one space, for example "10 USDT".
     */
    override fun a(holder: g.n.a.c.b?) {
        val tvMoney  =holder?.c(R.id.tv_money) as TextView?
        tvMoney?.text = tempBean?.money+" "+CoinManager.getCoinDisplayName(tempBean?.coin)
        val tvAccount =  holder?.c(R.id.tv_account) as TextView?
    }
}
