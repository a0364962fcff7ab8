/*
 * Wraps a decoded Bitmap resource as a BitmapDrawable resource in Glide's transcode step. The
 * drawable resource comes from LazyBitmapDrawableResource.obtain, using the Resources kept at
 * construction.
 */
package com.bumptech.glide.load.p.h;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import com.bumptech.glide.util.Preconditions;

public class b implements com.bumptech.glide.load.resource.transcode.ResourceTranscoder<Bitmap, BitmapDrawable> {

    private final Resources a;

    public b(Resources resources) {
        // Rejects a missing Resources when the transcoder is built, so the failure does not wait
        // for the first transcode.
        Preconditions.checkNotNull(resources);
        this.a = (Resources) resources;
    }

    @Override
    public Resource<BitmapDrawable> transcode(Resource<Bitmap> resource, Options options) {
        return LazyBitmapDrawableResource.obtain(this.a, resource);
    }
}
