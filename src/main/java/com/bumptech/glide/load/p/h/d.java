/*
 * Turns a GIF drawable resource into a byte-array resource. It takes the drawable's ByteBuffer,
 * converts it with ByteBufferUtil.toBytes and wraps the result in a BytesResource; the options are
 * ignored.
 */
package com.bumptech.glide.load.p.h;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import java.nio.ByteBuffer;

public class d implements com.bumptech.glide.load.resource.transcode.ResourceTranscoder<com.bumptech.glide.load.resource.gif.GifDrawable, byte[]> {
    @Override
    public Resource<byte[]> transcode(Resource<com.bumptech.glide.load.resource.gif.GifDrawable> resource, Options options) {
        ByteBuffer buffer = resource.get().getBuffer();
        return new com.bumptech.glide.load.resource.bytes.BytesResource(com.bumptech.glide.util.ByteBufferUtil.toBytes(buffer));
    }
}
