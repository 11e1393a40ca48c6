/* Stand-in for the Easemob chat SDK 2.x (com.easemob): an image body. */
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {
    String thumbnailUrl;

    public ImageMessageBody(File file) {
        localUrl = file.getAbsolutePath();
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
