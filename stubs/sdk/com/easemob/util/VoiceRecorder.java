/* Stand-in for the Easemob chat SDK 2.x (com.easemob): the voice recorder. Records AMR from the microphone with
 * MediaRecorder into a file in the user's voice folder, and reports the level (0..13) to the handler. */
package com.easemob.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

public class VoiceRecorder {
    /** stopRecoding's answer when the recorder produced no data (no microphone permission). */
    public static final int NO_PERMISSION = -1011;

    private final Handler handler;
    private MediaRecorder recorder;
    private boolean recording;
    private long startTime;
    private File file;
    private String fileName;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /** Starts recording to a new file named for the receiver; returns its path. */
    public String startRecording(String appKey, String toChatUsername, Context context) {
        discardRecording();
        fileName = toChatUsername + System.currentTimeMillis() + ".amr";
        file = new File(PathUtil.getInstance().getVoicePath(), fileName);
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setAudioChannels(1);
        recorder.setAudioSamplingRate(8000);
        recorder.setAudioEncodingBitRate(64);
        recorder.setOutputFile(file.getAbsolutePath());
        try {
            file.createNewFile();
            recorder.prepare();
        } catch (IOException e) {
            recorder.release();
            recorder = null;
            throw new IllegalStateException("cannot record to " + file, e);
        }
        recorder.start();
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (recording) {
                    MediaRecorder r = recorder;
                    if (r == null) break;
                    try {
                        handler.sendEmptyMessage(Math.min(13, r.getMaxAmplitude() * 13 / 0x7FFF));
                    } catch (RuntimeException ignored) {
                    }
                    SystemClock.sleep(100);
                }
            }
        }).start();
        return file.getAbsolutePath();
    }

    /** Stops and deletes what was recorded. */
    public void discardRecording() {
        stop();
        if (file != null && file.exists()) file.delete();
    }

    /** Stops; returns the length in whole seconds, or NO_PERMISSION when the file holds nothing. */
    public int stopRecoding() {
        if (recorder == null) return 0;
        stop();
        if (file == null || !file.exists() || file.length() == 0) {
            if (file != null) file.delete();
            return NO_PERMISSION;
        }
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    private void stop() {
        recording = false;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
            }
            recorder.release();
            recorder = null;
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public String getVoiceFileName(String uid) {
        return fileName != null ? fileName : uid + System.currentTimeMillis() + ".amr";
    }

    public String getVoiceFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }
}
