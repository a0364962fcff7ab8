/*
 * Builds a collapsing title bar by inflating its layout into this AppBarLayout. It makes the
 * toolbar the hosting activity's support action bar, with a navigation click that finishes that
 * activity, and styles the collapsing title before applying the title from XML attributes. The
 * title property pushes each new value to the CollapsingToolbarLayout. Every child lookup goes
 * through findCachedView, which keeps findViewById results in a lazily created map.
 */
package com.selvolio.chainup.contract.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.biki.bikicoin.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.selvolio.chainup.StyleableIds
import com.selvolio.chainup.ViewIds

class SlTitleBarLayout(context: Context, attrs: AttributeSet?) : AppBarLayout(context, attrs) {

    /**
     * Must stay above init, because Kotlin runs property initializers and init blocks in
     * declaration order; placed after init, this null would wipe the cache that init fills.
     */
    private var viewCache: HashMap<Int, View?>? = null

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    var title: String = ""
        set(value) {
            field = value
            (findCachedView(ViewIds.collapsingToolbar) as CollapsingToolbarLayout?)?.title = value
        }

    init {
        inflater.inflate(R.layout.sl_title_bar_layout, this)

        // This throws ClassCastException unless the view is created with an AppCompatActivity
        // context; after it, context is smart-cast for the calls below.
        context as AppCompatActivity

        context.setSupportActionBar(findCachedView(ViewIds.toolbar) as Toolbar?)
        (findCachedView(ViewIds.toolbar) as Toolbar?)?.setNavigationOnClickListener(NavigationClickListener(context))

        (findCachedView(ViewIds.collapsingToolbar) as CollapsingToolbarLayout?)?.run {
            setExpandedTitleTextAppearance(R.style.sl_entrust_details_expanded_title)
            setCollapsedTitleTextAppearance(R.style.sl_entrust_details_collapsed_title)
            setExpandedTitleTypeface(Typeface.DEFAULT_BOLD)
            setExpandedTitleGravity(Gravity.BOTTOM)
        }

        applyStyledAttributes(attrs)
    }

    private fun applyStyledAttributes(attrs: AttributeSet?) {
        attrs?.also {
            val ta = context.obtainStyledAttributes(it, StyleableIds.SlTitleBarLayout, 0, 0)
            title = ta.getString(0) ?: ""
            ta.recycle()
        }
    }

    fun findCachedView(viewId: Int): View? {
        val cache = viewCache ?: hashMapOf<Int, View?>().apply {
            viewCache = this
        }
        var view = cache[viewId]
        // Null results are stored but still fail this check, so an id missing from the layout
        // causes a fresh findViewById on every call.
        if (view == null) {
            view = this.findViewById(viewId)
            cache[viewId] = view
        }
        return view
    }
}
