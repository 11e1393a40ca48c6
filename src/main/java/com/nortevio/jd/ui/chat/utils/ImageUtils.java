package com.nortevio.jd.ui.chat.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.easemob.util.PathUtil;

import java.io.File;

/**
 * Where the chat keeps an image and its thumbnail (named after the last part of the image's path or URL), and
 * decoding of an image scaled down to a size.
 */
public class ImageUtils {

    private static String name(String pathOrUrl) {
        String s = pathOrUrl == null ? "" : pathOrUrl;
        return s.substring(s.lastIndexOf('/') + 1);
    }

    public static String getImagePath(String remoteUrl) {
        return new File(PathUtil.getInstance().getImagePath(), name(remoteUrl)).getAbsolutePath();
    }

    public static String getThumbnailImagePath(String thumbRemoteUrl) {
        return new File(PathUtil.getInstance().getImagePath(), "th" + name(thumbRemoteUrl)).getAbsolutePath();
    }

    /** The image at path, sampled down so that neither side is much larger than width x height; null if none. */
    public static Bitmap decodeScaledBitmap(String path, int width, int height) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
