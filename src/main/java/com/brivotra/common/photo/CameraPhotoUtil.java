/*
 * Starts the camera or the gallery for a picture, then turns the activity result into a local file
 * path. camera remembers its target file in a static field and gives the camera app a FileProvider
 * URI for it; photo launches an image picker. getCameraPhoto is called from onActivityResult with
 * the request code. It returns the camera file's path, the path of a file URI, or the path of a
 * cache copy of a content URI.
 */
package com.brivotra.common.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照或从相册选图，结果在 onActivityResult 里用 {@link #getCameraPhoto} 取得图片路径
 */
public class CameraPhotoUtil {
    /**
     * Passed to startActivityForResult; getCameraPhoto tells the two flows apart by these codes.
     */
    public static final int REQUEST_CAMERA = 0x101;
    public static final int REQUEST_PHOTO = 0x102;

    /** 拍照保存的位置 */
    private static File cameraFile;

    public static void camera(Activity activity, String authority) {
        // Prefers the external cache and falls back to internal cache when external storage is
        // unavailable and getExternalCacheDir returns null.
        File dir = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "photo");
        dir.mkdirs();
        // Static, so only the most recent camera request is remembered, and the value does not
        // survive a process restart.
        cameraFile = new File(dir, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // authority must name a FileProvider whose configured paths cover this directory,
        // otherwise getUriForFile throws.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, authority, cameraFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void photo(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PHOTO);
    }

    /**
     * @return 拍照或所选图片的本地路径
     */
    public static String getCameraPhoto(Activity activity, int requestCode, Intent data) {
        // The camera case ignores data and the result code, returning the remembered path whether
        // or not a picture was written.
        if (requestCode == REQUEST_CAMERA) {
            return cameraFile == null ? null : cameraFile.getAbsolutePath();
        }
        if (requestCode != REQUEST_PHOTO || data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        // A file URI already names a local path, so no copy is made.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // content:// 的图片复制到缓存目录
        File file = new File(activity.getCacheDir(), "album_" + System.currentTimeMillis() + ".jpg");
        // openInputStream may return null, and the read then throws NullPointerException; the
        // catch below turns that into a null result, like an I/O failure.
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 or 0.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | NullPointerException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
