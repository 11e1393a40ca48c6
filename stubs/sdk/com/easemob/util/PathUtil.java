/* Stand-in for the Easemob chat SDK 2.x (com.easemob): the per-user folders for chat images and voice files. */
package com.easemob.util;

import android.content.Context;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();
    private File base;

    public static PathUtil getInstance() {
        return instance;
    }

    /** Called by the SDK on init and login: files go under the app's files dir, one folder per user. */
    public void initDirs(String user, Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) root = context.getFilesDir();
        base = new File(root, "easemob/" + (user == null ? "anonymous" : user));
    }

    private File dir(String name) {
        File d = new File(base == null ? new File(System.getProperty("java.io.tmpdir"), "easemob") : base, name);
        d.mkdirs();
        return d;
    }

    public File getImagePath() {
        return dir("image");
    }

    public File getVoicePath() {
        return dir("voice");
    }
}
