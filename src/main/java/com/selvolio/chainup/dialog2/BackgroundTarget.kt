/*
 * Glide target that sets each finished drawable as the background of the given ConstraintLayout;
 * the transition is ignored, and a null layout turns the load into a no-op.
 */
package com.selvolio.chainup.dialog2

import android.graphics.drawable.Drawable
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import org.jetbrains.anko.backgroundDrawable

class BackgroundTarget(
        private val layout: ConstraintLayout?
) : SimpleTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        if (layout != null) {
            layout.backgroundDrawable = resource
        }
    }
}
