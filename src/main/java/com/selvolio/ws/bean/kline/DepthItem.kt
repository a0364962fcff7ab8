/*
 * Holds a depth snapshot's raw buy and ask arrays, middle value and time, plus two mutable lists.
 */
package com.selvolio.ws.bean.kline

data class DepthItem(
    val buys: Array<Any> = emptyArray(),
    val asks: Array<Any> = emptyArray(),
    var middle: String? = "",
    var time: Long = 0L
) {

    var buyItem = arrayListOf<Any>()
    var sellItem = arrayListOf<Any>()

}
