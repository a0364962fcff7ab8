/*
 * Encodes the text with ZXing's QRCodeWriter into a bit matrix of the requested size, then copies
 * it cell by cell into an ARGB_8888 bitmap. An encoding failure also gives null.
 */
package com.selvolio.chainup.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Draws text as a black-on-white QR code bitmap; empty text gives null.
 */
public class QrCodeUtils {

    public static Bitmap createQrCode(String content, int width, int height) {
        if (content == null || content.isEmpty()) return null;
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height);
            // Row-major layout: pixel (x, y) sits at y * width + x, so (3, 2) in a 200-wide image
            // is at index 403.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
