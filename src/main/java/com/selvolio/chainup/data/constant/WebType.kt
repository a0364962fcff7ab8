package com.selvolio.chainup.data.constant

/**
 * What a web page opened through /web/ItemDetailActivity shows; sent as its "web_type" extra.
 */
enum class WebType(val type: Int) {
    NORMAL_INDEX(0),
    Notice(1),
    COMMON_WEB(2)
}
