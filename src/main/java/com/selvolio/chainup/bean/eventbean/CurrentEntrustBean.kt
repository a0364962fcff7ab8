package com.selvolio.chainup.bean.eventbean

/**
 * desc   : 页面数据更新bean
 */
data class CurrentEntrustBean (
        val count: Int
)
