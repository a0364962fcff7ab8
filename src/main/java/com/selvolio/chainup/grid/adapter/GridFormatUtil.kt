package com.selvolio.chainup.grid.adapter

import android.widget.TextView
import com.biki.bikicoin.R
import com.selvolio.chainup.util.ColorUtils

/** How the grid screens show a strategy's running time and its profit figures. */
object GridFormatUtil {

    /** A running time in milliseconds as days, hours and minutes ("1d 2h 3m"). */
    @JvmStatic
    fun formatRunTime(runTime: String): String {
        val minutes = (runTime.toLongOrNull() ?: 0L) / 60000
        return com.selvolio.chainup.app.ChainUpApp.appContext.getString(
            R.string.grid_run_time_format, minutes / 1440, minutes % 1440 / 60, minutes % 60)
    }

    /** Colours a figure by its sign: a loss in the falling colour, a gain in the rising one. */
    @JvmStatic
    fun applyStyle(view: TextView) {
        val value = Regex("-?[0-9.]+").find(view.text)?.value?.toDoubleOrNull() ?: 0.0
        if (value != 0.0) view.setTextColor(ColorUtils.getMainColor(value > 0))
    }
}
