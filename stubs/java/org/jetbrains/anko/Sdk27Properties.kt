// Stand-in for Anko (org.jetbrains.anko) view properties: imageResource, backgroundResource and backgroundDrawable set the view's image or background.
@file:JvmName("Sdk27PropertiesKt")
package org.jetbrains.anko

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

var ImageView.imageResource: Int
    get() = throw UnsupportedOperationException("'imageResource' property has no getter")
    set(v) = setImageResource(v)

var View.backgroundResource: Int
    get() = throw UnsupportedOperationException("'backgroundResource' property has no getter")
    set(v) = setBackgroundResource(v)

var View.backgroundDrawable: Drawable?
    get() = background
    set(v) { background = v }
