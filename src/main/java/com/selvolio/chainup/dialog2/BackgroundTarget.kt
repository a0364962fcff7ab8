package com.selvolio.chainup.dialog2

import android.graphics.drawable.Drawable
import androidx.constraintlayout.widget.ConstraintLayout
import g.b.a.q.j.f_2
import g.b.a.q.k.b
import org.jetbrains.anko.backgroundDrawable

class BackgroundTarget(
        private val layout: ConstraintLayout?
) : f_2<Drawable>() {
    override fun b(resource: Drawable, transition: b<in Drawable>?) {
        // With a null layout the loaded drawable is ignored, so nothing is applied.
        if (layout != null) {
            layout.backgroundDrawable = resource
        }
    }
}
