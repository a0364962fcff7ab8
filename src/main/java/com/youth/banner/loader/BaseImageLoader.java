/*
 * Covers the view half of ImageLoader with a bare ImageView built from the given Context, leaving
 * displayImage to subclasses.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class BaseImageLoader implements ImageLoader<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);

        return imageView;
    }
}
