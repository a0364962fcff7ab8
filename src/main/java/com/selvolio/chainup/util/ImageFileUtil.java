package com.selvolio.chainup.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selvolio.chainup.app.ChainUpApp;
import com.selvolio.chainup.new_version.view.ImageUploadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Readies a picked image for upload: a JPEG copy in the cache, no wider than 1080 pixels. */
public final class ImageFileUtil {
    private ImageFileUtil() {
    }

    /** Writes the copy and hands its path to the callback; an unreadable file hands on nothing. */
    public static void uploadFile(String filePath, ImageUploadCallback callback) {
        Bitmap bitmap = filePath == null ? null : BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            return;
        }
        if (bitmap.getWidth() > 1080) {
            bitmap = Bitmap.createScaledBitmap(bitmap, 1080, bitmap.getHeight() * 1080 / bitmap.getWidth(), true);
        }
        File out = new File(ChainUpApp.appContext.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        } catch (IOException e) {
            return;
        }
        callback.onSuccess(out.getPath());
    }
}
