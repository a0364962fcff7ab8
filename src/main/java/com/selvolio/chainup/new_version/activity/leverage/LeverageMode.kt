package com.selvolio.chainup.new_version.activity.leverage

/**
 * The trading mode that the order panel works in: 0 spot, 1 margin (leverage), as the trade tab's
 * page shown says (TradeFragment's trade type); the panel reads it for the balance, the order and
 * the events.
 */
object LeverageMode {
    @JvmStatic
    fun currentMode(): Int = if (TradeFragment.getTradeType() == 1) 1 else 0
}
