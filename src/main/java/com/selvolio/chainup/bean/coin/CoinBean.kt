package com.selvolio.chainup.bean.coin

/** A coin of the public info's "coinList", as Gson reads it. */
data class CoinBean(
    val name: String = "",
    val icon: String = "",
    val sort: Int? = null,
    val tagType: Int = 0,
    val isSelected: Boolean = false
)
