/*
 * Injects the route's "symbol" extra into a HistoryLoanActivity; when the intent lacks it, the
 * field keeps its current value.
 */
package com.selvolio.chainup.new_version.activity.leverage

import com.alibaba.android.arouter.facade.template.ISyringe

/** Fills HistoryLoanActivity's route extras. */
class `HistoryLoanActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as HistoryLoanActivity
        substitute.symbol = substitute.intent.getStringExtra("symbol") ?: substitute.symbol
    }
}
