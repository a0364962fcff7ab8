package com.selvolio.chainup.bean

/**
 * An item of a list with sticky headers: the header text that it falls under.
 */
interface BaseStickyBean {
    val stickItem: String
}
