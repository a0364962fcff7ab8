package com.selvolio.chainup.util

/**
 * The K-line screen's chosen time scale, shared by its scale pickers.
 */
class KLineUtil {
    companion object {
        var scaleIndex = 0
    }
}
