package com.selvolio.chainup.bean.coin

/** A market of the symbol tree (such as "BTC/USDT"), as Gson reads it; price and volume are decimals. */
data class CoinMapBean(
    val id: Int = 0,
    val symbol: String = "",
    val name: String = "",
    val showName: String = "",
    val symbolTag: String = "",
    val price: Int = 0,
    val volume: Int = 0,
    val limitPriceMin: String = "",
    val limitVolumeMin: String = "",
    val marketBuyMin: String = "",
    val isLike: Boolean = false,
    val isSelected: Boolean = false,
    val openingStatus: Int = 0,
    val etfOpen: Int = 0,
    val sort: Int = 0,
    val marketSellMin: String = ""
)
