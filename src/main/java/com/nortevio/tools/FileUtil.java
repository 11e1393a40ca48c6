/*
 * Reads a whole asset file into text and checks whether external storage is mounted.
 */
package com.nortevio.tools;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The whole asset as UTF-8 text; null (logged) when it cannot be read. */
    public static String toStringFromAsset(Context context, String assetPath) {
        // try-with-resources closes the asset stream on both success and failure.
        try (InputStream in = context.getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Decodes only after all bytes are read, so a multi-byte UTF-8 character split across
            // two chunks stays intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing asset or a read error is logged with its stack trace instead of being
            // thrown.
            LogUtils.e("asset " + assetPath, e);
            return null;
        }
    }
}
