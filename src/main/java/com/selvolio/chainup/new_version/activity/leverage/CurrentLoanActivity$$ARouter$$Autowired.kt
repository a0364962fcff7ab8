/*
 * Injects the route's "symbol" extra into a CurrentLoanActivity; when the intent lacks it, the
 * field keeps its current value.
 */
package com.selvolio.chainup.new_version.activity.leverage

import com.alibaba.android.arouter.facade.template.ISyringe

/** Fills CurrentLoanActivity's route extras. */
class `CurrentLoanActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as CurrentLoanActivity
        substitute.symbol = substitute.intent.getStringExtra("symbol") ?: substitute.symbol
    }
}
