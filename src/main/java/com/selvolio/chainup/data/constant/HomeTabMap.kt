package com.selvolio.chainup.data.constant

/**
 * The main screen's tab index under each tab's name (marketTab, coinTradeTab, assetsTab,
 * otccoinTradeTab); NewMainActivity fills it, a missing name means the screen has no such tab.
 */
object HomeTabMap {
    @JvmField
    val maps = HashMap<String, Int>()
}
