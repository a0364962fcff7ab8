/*
 * Wraps one order-type string that defaults to "bibi" when none is given.
 */
package com.selvolio.chainup.bean.eventbean

data class CancelOrderEvent(
    val orderType: String = "bibi"
)
