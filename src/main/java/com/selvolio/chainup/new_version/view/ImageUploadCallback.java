package com.selvolio.chainup.new_version.view;

/** Hears that an image is ready for upload at the given file path. */
public interface ImageUploadCallback {
    void onSuccess(String path);
}
