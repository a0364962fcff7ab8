/*
 * Copies launch extras from the activity's intent into a NewVersionTransferActivity's fields when
 * ARouter calls inject. Status, symbol and currency are read as strings, while the two boolean
 * flags fall back to the field's current value.
 */
package com.selvolio.chainup.new_version.activity.asset

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name, so the name must stay as it is
class `NewVersionTransferActivity$$ARouter$$Autowired` : ISyringe{

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject receives any other type.
        val substitute = target as NewVersionTransferActivity

        // A missing string extra yields null, overwriting any default.
        substitute.transferStatus = substitute.intent.getStringExtra("TRANSFERSTATUS")
        substitute.transferFromGrid = substitute.intent.getBooleanExtra("TRANSFERFROMGRID", substitute.transferFromGrid)
        substitute.transferSymbol = substitute.intent.getStringExtra("TRANSFERSYMBOL")
        substitute.transferCurrency = substitute.intent.getStringExtra("TRANSFERCURRENCY")
        substitute.fromBorrow = substitute.intent.getBooleanExtra("FROMBORROW", substitute.fromBorrow)
    }
}
