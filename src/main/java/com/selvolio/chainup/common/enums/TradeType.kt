package com.selvolio.chainup.common.enums

/**
 * The trade tab's pages: spot (coin) trade, margin (lever) trade and grid trade.
 */
enum class TradeType(val value: Int) {
    COIN_TRADE(0),
    LEVER_TRADE(1),
    GRID_TRADE(2)
}
