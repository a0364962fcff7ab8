package com.selvolio.chainup.new_version.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.BaseImageLoader;

/**
 * The home banner's pages: each image URL loaded with Glide, filling its page.
 */
public class BannerImageLoader extends BaseImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(path).into(imageView);
    }
}
