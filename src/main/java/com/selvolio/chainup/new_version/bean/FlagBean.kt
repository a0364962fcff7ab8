package com.selvolio.chainup.new_version.bean

/**
 * The symbol that the K-line screen's pages show, with its precisions and coin names.
 */
data class FlagBean(
    var symbol: String = "",
    var pricePrecision: Int = 0,
    var volumePrecision: Int = 0,
    var isContract: Boolean = false,
    var quotesSymbol: String = "",
    var baseSymbol: String = ""
)
