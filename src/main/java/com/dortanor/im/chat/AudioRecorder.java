/*
 * Records microphone audio into an AAC file in the app's cache directory. createDefaultAudio must
 * run before startRecord, because startRecord reads the file it sets. stopRecord ends and releases
 * the recorder. The recorder field is left null after a failed start or a stop, so stopRecord does
 * nothing when no recording is running.
 */
package com.dortanor.im.chat;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;

/**
 * Records the microphone into an AAC file in the app's cache, one recording at a time.
 */
public class AudioRecorder {
    private Context mContext;
    private MediaRecorder recorder;
    private File file;

    public AudioRecorder(Context context) {
        mContext = context;
    }

    /**
     * Names the next recording.
     */
    public void createDefaultAudio(String fileName) {
        // A repeated name points at the same file, so the next recording replaces it; for example
        // "v1" gives <cacheDir>/v1.aac.
        file = new File(mContext.getCacheDir(), fileName + ".aac");
    }

    public void startRecord() {
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
        }
    }

    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        try {
            // MediaRecorder.stop throws a RuntimeException when no audio was captured, for example
            // when stop follows start almost at once. Catching it here lets release below still
            // run.
            recorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Releasing and then nulling the field frees the microphone, and a second stopRecord call
        // becomes a no-op.
        recorder.release();
        recorder = null;
    }
}
