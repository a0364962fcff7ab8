package com.selvolio.chainup.new_version.activity.leverage

/**
 * The trading mode that the order panel works in: 0 spot, 1 margin (leverage). The margin page
 * sets it while it is the one shown; the panel reads it for the balance, the order and the events.
 */
object LeverageMode {
    @JvmStatic
    var mode: Int = 0

    @JvmStatic
    fun currentMode(): Int = mode
}
