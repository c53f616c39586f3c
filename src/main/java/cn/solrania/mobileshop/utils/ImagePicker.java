/*
 * Starts either a camera capture or an album pick, then in handleResult decodes the chosen image
 * at reduced size, writes it as a JPEG to a caller-supplied file URI, and passes bitmap and URI to
 * a callback. The request code, output URI and camera URI live in static fields between the start
 * call and handleResult. Only one pick can be pending at a time: a new start overwrites the
 * previous one. Results that don't match the pending request go to the callback's non-image chain.
 */
package cn.solrania.mobileshop.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照/相册选图: 结果压缩保存到输出文件后回调
 */
public class ImagePicker {
    /**
     * Longest side in pixels that decode allows before doubling the sample size again.
     */
    private static final int MAX_SIZE = 1280;
    private static Uri outputUri;
    private static Uri cameraUri;
    /**
     * -1 marks that no pick is pending; handleResult resets the field to -1 once it claims a
     * result.
     */
    private static int pendingRequest = -1;

    /**
     * 回调(各方法默认依次转调下一种命名)
     */
    public static abstract class ImagePickerCallback {
        public void onImageReady(Bitmap bitmap, Uri uri, int requestCode) {
            onImageResult(bitmap, uri, requestCode);
        }

        public void onImageResult(Bitmap bitmap, Uri uri, int requestCode) {
            onImagePicked(bitmap, uri, requestCode);
        }

        public void onImagePicked(Bitmap bitmap, Uri uri, int requestCode) {
        }

        /** 非选图的返回结果 */
        public void onIntentReady(Intent data) {
            onIntentResult(data);
        }

        public void onIntentResult(Intent data) {
            onOtherResult(data);
        }

        public void onOtherResult(Intent data) {
        }
    }

    public static Uri createOutputUri(Activity activity) {
        // Falls back to the internal cache dir when external cache is unavailable; mkdirs creates
        // the image subfolder if needed.
        File dir = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "image");
        dir.mkdirs();
        // The millisecond timestamp in the name gives each call its own file; the returned URI is
        // a file URI, which handleResult relies on through getPath.
        return Uri.fromFile(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
    }

    public static Uri createImageUri(Activity activity) {
        return createOutputUri(activity);
    }

    public static Uri createImageFile(Activity activity) {
        return createOutputUri(activity);
    }

    public static void takePhoto(Activity activity, Uri output, int requestCode) {
        outputUri = output;
        pendingRequest = requestCode;
        // The camera writes the full photo into this newly inserted media row; the output file
        // later gets only the downscaled, recompressed copy.
        cameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openCamera(Activity activity, Uri output, int requestCode) {
        takePhoto(activity, output, requestCode);
    }

    public static void pickFromAlbum(Activity activity, Uri output, int requestCode) {
        outputUri = output;
        pendingRequest = requestCode;
        // Cleared so that handleResult takes the source from the returned intent instead of a
        // camera row.
        cameraUri = null;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openGallery(Activity activity, Uri output, int requestCode) {
        pickFromAlbum(activity, output, requestCode);
    }

    public static void handleResult(int requestCode, int resultCode, Intent data, Activity activity, ImagePickerCallback callback) {
        // Results for other request codes, or with no output set, are forwarded unchanged as
        // non-image results.
        if (requestCode != pendingRequest || outputUri == null) {
            callback.onIntentReady(data);
            return;
        }
        // Reset before checking the result, so a cancelled or failed pick is not processed again
        // by a later delivery.
        pendingRequest = -1;
        Uri source = cameraUri != null ? cameraUri : (data == null ? null : data.getData());
        if (resultCode != Activity.RESULT_OK || source == null) {
            // On cancel or with no source, the media row inserted for the camera is deleted so no
            // empty entry stays behind; the callback is not called.
            if (cameraUri != null) {
                activity.getContentResolver().delete(cameraUri, null, null);
            }
            return;
        }
        try {
            Bitmap bitmap = decode(activity.getContentResolver(), source);
            // Writes to the local path of the output URI, overwriting any file already there.
            FileOutputStream out = new FileOutputStream(outputUri.getPath());
            try {
                // JPEG at quality 90; a null bitmap from decode throws here and ends in the catch
                // below.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            callback.onImageReady(bitmap, outputUri, requestCode);
        } catch (Exception e) {
            Log.e("ImagePicker", e.toString());
        }
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, ImagePickerCallback callback) {
        handleResult(requestCode, resultCode, data, activity, callback);
    }

    private static Bitmap decode(ContentResolver resolver, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, so no pixel memory is allocated before the
        // sample size is chosen.
        options.inJustDecodeBounds = true;
        InputStream in = resolver.openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        options.inSampleSize = 1;
        // Doubles until the longest side fits: for 4000x3000, 4000/1 and 4000/2 = 2000 both exceed
        // 1280, and 4000/4 = 1000 does not, so inSampleSize ends at 4.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        in = resolver.openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }
}
