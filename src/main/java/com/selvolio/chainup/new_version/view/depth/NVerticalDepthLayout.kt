package com.selvolio.chainup.new_version.view.depth

import android.content.Context
import android.util.AttributeSet

/**
 * The order form above its order book: the vertical arrangement of NHorizontalDepthLayout.
 */
class NVerticalDepthLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NHorizontalDepthLayout(context, attrs) {

    init {
        orientation = VERTICAL
        for (i in 0 until childCount) {
            getChildAt(i).layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }
    }
}
