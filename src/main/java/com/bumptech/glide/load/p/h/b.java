package com.bumptech.glide.load.p.h;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.i_2;
import com.bumptech.glide.load.n.v;
import com.bumptech.glide.load.p.c.q;

import g.b.a.s.j_2;

/**
 * Converts a Bitmap resource into a BitmapDrawable resource using the Resources given at
 * construction.
 */
public class b implements e_2<Bitmap, BitmapDrawable> {

    private final Resources a;

    public b(Resources resources) {
        j_2.d(resources);
        this.a = (Resources) resources;
    }

    @Override
    public v<BitmapDrawable> a(v<Bitmap> resource, i_2 options) {
        // The same Resources instance is used for every conversion.
        return q.e(this.a, resource);
    }
}
