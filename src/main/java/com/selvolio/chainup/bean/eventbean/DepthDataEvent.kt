package com.selvolio.chainup.bean.eventbean

/**
 * desc   : 页面数据更新bean
 */
data class DepthDataEvent(
    val symbol: String? = "",
    val isLever: Boolean = false
)
