package com.bumptech.glide.load.p.h;

import com.bumptech.glide.load.i_2;
import com.bumptech.glide.load.n.v;

import java.nio.ByteBuffer;

public class d implements e_2<com.bumptech.glide.load.p.g.c, byte[]> {
    @Override
    public v<byte[]> a(v<com.bumptech.glide.load.p.g.c> resource, i_2 options) {
        // Takes the buffer from the wrapped resource and returns its bytes as a new resource.
        ByteBuffer buffer = resource.get().c();
        return new com.bumptech.glide.load.p.d.b(g.b.a.s.a.c(buffer));
    }
}
