/*
 * Wraps the camera, gallery and crop activities for a host Activity. takePhoto, pickImage and
 * cropImage each start an external activity with request code 300, 301 or 302, and the host
 * forwards its result to onActivityResult, which decodes or saves the image and passes a Bitmap
 * plus a file path to a BitmapCallback. imagePath is the shared state: takePhoto sets it to the
 * camera's output file and decodeAsync later reads it, so a capture result must reach the same
 * instance that launched the camera. Image files are decoded in two passes, bounds first and then
 * downsampled through computeSampleSize to fit maxDecodeWidth by maxDecodeHeight.
 */
package com.selvolio.chainup.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoPicker {
    public interface BitmapCallback {
        /**
         * imagePath is the camera output path, the gallery file path, or the temp file written for
         * a crop result, depending on which request produced the bitmap.
         */
        public void onBitmapReady(Bitmap bitmap, String imagePath);// 参考path,可能在createTempImagePath()或拍照或相册选择path

    }

    private Context context;
    /**
     * cropAfterCapture sends camera and gallery results to the crop activity instead of the
     * callback; useFragment launches every activity through fragment instead of casting context.
     */
    private boolean cropAfterCapture, useFragment;
    /**
     * saveDir is appended directly to the external storage root and then directly prefixed to a
     * file name, so it must keep both its leading and trailing slash.
     */
    private String imagePath, saveDir = "/FNComman/";
    private Fragment fragment;
    private int maxDecodeHeight = 720;// 解码的最大高度
    private int maxDecodeWidth = 1280;// 解码的最大宽度
    /**
     * cropWidth and cropHeight become the outputX and outputY extras of the crop intent.
     */
    private int cropWidth = 320;// 裁剪的宽度
    private int cropHeight = 190;// 裁剪的高度

    /**
     * The Activity is stored as a plain Context and later cast back to Activity to start
     * activities, so the cast holds only for instances built through this constructor.
     */
    public PhotoPicker(Activity ac) {

        this.context = ac;
        ensureDirectories();
    }


    /**
     * 确保所有文件夹都已经创建
     */
    private void ensureDirectories() {
        File nomedia;
        // 文件保存文件夹
        File saveDir = new File(Environment.getExternalStorageDirectory() + this.saveDir);
        // mkdirs also creates missing parents; its result is not checked, so a failure shows up
        // only when files are later written here.
        if (!saveDir.exists()) saveDir.mkdirs();
        // 建立.nomedia文件，屏蔽媒体文件扫描
        nomedia = new File(saveDir, ".nomedia");
        // Failure to create the marker file is only printed, so the constructor always completes.
        if (!nomedia.exists()) try {
            nomedia.createNewFile();
        } catch (IOException e) {
            try {
                throw new IOException("\u65e0\u6cd5\u521b\u5efa" + nomedia.toString() + "\u6587\u4ef6");
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }


    /**
     * 保存bitmap到公共存储空间
     *
     * @param context
     * @param bmp
     * @return 压缩保存成功返回true, 否则返回false
     */
    public static boolean saveToGallery(Context context, Bitmap bmp) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .getAbsoluteFile();//获取文件的根目录再加上照片的父目录
        if (!dir.exists()) dir.mkdir();

        //用当前时间给取得的图片命名
        String mFileName = System.currentTimeMillis() + ".jpg";
        File file = new File(dir, mFileName);
        FileOutputStream fout;
        boolean isSuccess;
        try {
            fout = new FileOutputStream(file);

            // 以JPEG质量60压缩保存
            isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fout);
            fout.flush();
            fout.close();
            // 广播通知系统相册刷新
            Uri uri = Uri.fromFile(file);
            // The scan broadcast makes the media store index the new file so it appears in the
            // gallery.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return isSuccess;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public String bitmapToBase64(Bitmap bitmap) {
        // A null or recycled bitmap yields null instead of throwing.
        if (bitmap != null && !bitmap.isRecycled()) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bitmapBytes = baos.toByteArray();
            // Base64.DEFAULT wraps the output with line breaks, so the string is multi-line for
            // any sizeable image.
            return Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
        }
        return null;
    }


    /**
     * 计算合适的size
     *
     * @param options
     * @param width
     * @param height
     * @return
     */
    public int computeSampleSize(BitmapFactory.Options options, int width, int height) {
        // Raw height and width of image
        final int rawWidth = options.outWidth;
        final int rawHeight = options.outHeight;
        // When the image fits within both bounds, 1 is returned, so small images are decoded at
        // full size.
        int sampleSize = 1;
        // Example with a 4000x3000 image, width 1280 and height 720: 3000/720 gives 4, 4000/1280
        // gives 3, and the smaller value 3 is returned.
        if (rawHeight > height || rawWidth > width) {
            final int heightRatio = Math.round(rawHeight / height);
            final int widthRatio = Math.round(rawWidth / width);
            sampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return sampleSize;
    }

    public void decodeAsync(final BitmapCallback callback) {
        // The Handler binds to the calling thread's Looper, so this must be called from a Looper
        // thread such as the main thread, where the callback will then run.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                callback.onBitmapReady((Bitmap) msg.obj, imagePath);
            }
        };
        new Thread() {
            public void run() {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                // This bounds-only pass returns no pixels; it only fills outWidth and outHeight
                // for computeSampleSize.
                Bitmap bmp = BitmapFactory.decodeFile(imagePath, opts);
                int size = computeSampleSize(opts, maxDecodeWidth, maxDecodeHeight);
                // Fresh options keep inJustDecodeBounds and other fields from the first pass out
                // of the real decode.
                opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = size;
                // If the file is missing or unreadable the bitmap is null, and the callback still
                // receives it.
                bmp = BitmapFactory.decodeFile(imagePath, opts);
                Message msg = handler.obtainMessage();
                msg.obj = bmp;
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * 从intent的data获取图片
     *
     * @param data
     * @return
     */
    public Bitmap decodeFromIntent(Intent data) {
        Bitmap bmp = null;
        // The content URI from the picker is resolved to a file path through the DATA column.
        Uri selectedImage = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = true;
                    // Same two-pass decode as decodeAsync, but run on the calling thread.
                    bmp = BitmapFactory.decodeFile(picturePath, opts);
                    int size = computeSampleSize(opts, maxDecodeWidth,
                            maxDecodeHeight);
                    opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = false;
                    opts.inSampleSize = size;
                    bmp = BitmapFactory.decodeFile(picturePath, opts);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null when the query returns no cursor or no row.
        return bmp;
    }

    /**
     * 从intent的extras获取图片
     *
     * @param data
     * @return
     */
    public Bitmap decodeFromExtras(Intent data) {
        Bundle extras = data.getExtras();
        Bitmap bmp = null;
        if (extras != null) {
            // The "data" extra is where the crop activity puts its bitmap when return-data is
            // true.
            bmp = extras.getParcelable("data");
        }
        return bmp;
    }

    /**
     * 创建临时文件的地址
     *
     * @return
     */
    public String createTempImagePath() {
        // Without external storage an app-private internal directory is used, as for the database.
        File external = context.getExternalFilesDir("mounted");
        File dir = new File(external != null ? external : context.getDir("mounted", Context.MODE_PRIVATE), "common");
        if (!dir.exists()) dir.mkdirs();
        // Two calls in the same millisecond return the same path.
        return dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * 处理onActivityResult的请求
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     * @param callback
     * @return
     */

    public boolean onActivityResult(int requestCode, int resultCode,
                                    final Intent intent, final BitmapCallback callback) {
        // Only a non-OK result returns false; unknown request codes and early breaks still return
        // true.
        if (resultCode != Activity.RESULT_OK) return false;
        switch (requestCode) {
            case 300: // 拍摄
                if (cropAfterCapture) {
                    // In the crop path the caller's callback is not invoked here; it fires later
                    // from the 302 result.
                    decodeAsync(new BitmapCallback() {

                        @Override
                        public void onBitmapReady(Bitmap bitmap, String imagePath) {
                            // Only the path is used; the decoded bitmap is discarded and the crop
                            // activity reads the file itself.
                            cropImage(Uri.fromFile(new File(imagePath)), cropWidth, cropHeight);// 调用裁切方法
                        }
                    });
                } else {
                    decodeAsync(callback);
                }
                break;
            case 301:// 相册选择
                // For request 301 the intent must be non-null, since its data URI is queried.
                Uri selectedImage = intent.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = context.getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                // With no cursor or no row, the callback is never called.
                if (cursor == null) break;
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    break;
                }

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                if (cropAfterCapture) {
                    cropImage(Uri.fromFile(new File(picturePath)), cropWidth, cropHeight);
                } else {
                    // decodeFromIntent runs the same query again to find and decode the file.
                    Bitmap bmp = decodeFromIntent(intent);
                    callback.onBitmapReady(bmp, picturePath);
                }
                cursor.close();
                break;
            case 302:// 裁剪
                Bitmap cutBmp = decodeFromExtras(intent);
                // A crop result without a bitmap ends silently without calling the callback.
                if (cutBmp == null) break;
                String savePath = createTempImagePath();
                File from = new File(savePath);// 创建临时文件
                try {
                    from.createNewFile();
                    FileOutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(savePath);
                        // The cropped bitmap is saved as JPEG at quality 80 so the callback also
                        // gets a file path.
                        cutBmp.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                        outputStream.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if(outputStream != null)
                                outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The callback receives the bitmap even if writing the file failed.
                callback.onBitmapReady(cutBmp, savePath);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        String state = Environment.getExternalStorageState();

        // Without mounted external storage no camera is launched; a toast is shown instead.
        if (state.equals(Environment.MEDIA_MOUNTED)) {

            Intent photoCaptureIntent = new Intent(
                    "android.media.action.IMAGE_CAPTURE");
            // The photo goes into the same directory that ensureDirectories created.
            imagePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + saveDir;
            imagePath += System.currentTimeMillis() + ".jpg";
            Uri uriPath = null;

            // From API 24 a file URI cannot be handed to another app, so a MediaStore insert
            // supplies a content URI for the camera to write to.
            if (currentapiVersion < 24) {
                uriPath = Uri.fromFile(new File(imagePath));
            } else {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, new File(imagePath).getAbsolutePath());
                uriPath = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            }
            photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriPath);
            try {
                if (useFragment) {
                    // Code 300 routes the result to the capture branch of onActivityResult.
                    fragment.startActivityForResult(photoCaptureIntent, 300);
                } else {
                    ((Activity) context)
                            .startActivityForResult(
                                    photoCaptureIntent,
                                    300);
                }

            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "\u672a\u68c0\u6d4b\u5230CDcard\uff0c\u62cd\u7167\u4e0d\u53ef\u7528!",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void pickImage() {
        // Code 301 routes the result to the gallery branch of onActivityResult.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (useFragment) {
            fragment.startActivityForResult(photoPickerIntent, 301);
        } else {
            ((Activity) context)
                    .startActivityForResult(photoPickerIntent,
                            301);
        }
    }

    /**
     * 裁切方法
     *
     * @param selectedImage
     */
    public void cropImage(Uri selectedImage, int w, int h) {
        // This implicit crop action is not guaranteed to have a handler, hence the
        // ActivityNotFoundException catch below.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(selectedImage, "image/*");
        intent.putExtra("crop", "true");
        //裁剪框比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //输出图片大小
        intent.putExtra("outputX", w);
        intent.putExtra("outputY", h);
        // return-data asks for the bitmap in the result extras, which decodeFromExtras reads in
        // the 302 branch.
        intent.putExtra("return-data", true);
        try {
            if (useFragment) {
                fragment.startActivityForResult(intent, 302);
            } else {
                ((Activity) context)
                        .startActivityForResult(
                                intent,
                                302);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "\u672a\u627e\u5230\u53ef\u4ee5\u526a\u88c1\u56fe\u7247\u7684\u7a0b\u5e8f", Toast.LENGTH_SHORT)
                    .show();
        }
    }

}
