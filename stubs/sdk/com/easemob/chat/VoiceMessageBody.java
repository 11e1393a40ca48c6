/* Stand-in for the Easemob chat SDK 2.x (com.easemob): a voice body with its length in seconds. */
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends FileMessageBody {
    private final int length;

    public VoiceMessageBody(File file, int length) {
        localUrl = file.getAbsolutePath();
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}
