/*
 * Event object carrying one integer, from, which defaults to 0.
 */
package com.selvolio.chainup.lend.bean

data class LendSuccessEvent(
    val from: Int = 0
)
