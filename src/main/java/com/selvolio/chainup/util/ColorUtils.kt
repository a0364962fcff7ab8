package com.selvolio.chainup.util

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import com.biki.bikicoin.R
import com.selvolio.chainup.app.ChainUpApp
import com.selvolio.chainup.data.service.ColorDataService

/**
 * The app's colours: resources, and the rise/fall (buy/sell) colours of the convention that the
 * user picked (ColorDataService: 0 global, green rises; 1 China, red rises).
 */
class ColorUtils {
    companion object {
        @JvmStatic
        fun getColor(resId: Int): Int = ContextCompat.getColor(ChainUpApp.appContext, resId)

        @JvmStatic
        fun getColorType(): Int = ColorDataService.getInstance().colorType

        /** The rising (buy) or falling (sell) colour of the given convention. */
        @JvmStatic
        fun getMainColor(colorType: Int, isRise: Boolean): Int =
            getColor(if (isRise == (colorType == 0)) R.color.rise_fall_green else R.color.rise_fall_red)

        @JvmStatic
        @JvmOverloads
        fun getMainColor(isRise: Boolean = true): Int = getMainColor(getColorType(), isRise)

        @JvmStatic
        fun getBuyTextColor(): Int = Color.WHITE

        @JvmStatic
        fun getSellTextColor(isRise: Boolean): Int = Color.WHITE

        @JvmStatic
        fun getBuyBackground(): Drawable = GradientDrawable().apply { setColor(getMainColor(true)) }

        @JvmStatic
        fun getSellBackground(isRise: Boolean): Drawable = GradientDrawable().apply { setColor(getMainColor(isRise)) }

        /** The drawable under the selected side's tab. */
        @JvmStatic
        fun getSelectedIndicator(): Int = R.drawable.bg_selected_indicator

        @JvmStatic
        fun withAlpha(color: Int, alpha: Int): Int = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))
    }
}
