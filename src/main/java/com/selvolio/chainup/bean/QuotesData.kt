package com.selvolio.chainup.bean

/**
 * A market socket message: its channel and event, the time stamp and status, and the 24 h
 * ticker that it carries.
 */
data class QuotesData(
    var event_rep: String? = null,
    var channel: String? = null,
    var data: Any? = null,
    var tick: Tick? = null,
    var ts: Long = 0L,
    var status: String? = null
) {
    data class Tick(
        var amount: String? = null,
        var close: String? = null,
        var vol: String? = null,
        var high: String? = null,
        var rose: Double = 0.0,
        var open: String? = null,
        var low: String? = null
    )
}
