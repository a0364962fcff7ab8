package com.selvolio.chainup.data.constant

/**
 * What a web page opened through /web/ItemDetailActivity shows, handed on as its "web_type".
 */
enum class WebType(val type: Int) {
    COMMON_WEB(0),
    Notice(1),
    NORMAL_INDEX(2)
}
