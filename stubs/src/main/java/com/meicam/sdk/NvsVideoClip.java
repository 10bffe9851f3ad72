// Stand-in for the Meishe video SDK (a closed engine): one media file placed on a track.
package com.meicam.sdk;

public class NvsVideoClip {
    private final String filePath;
    private final long duration;

    NvsVideoClip(String filePath, long duration) {
        this.filePath = filePath;
        this.duration = duration;
    }

    public String getFilePath() {
        return filePath;
    }

    long duration() {
        return duration;
    }

    public NvsVideoFx appendBuiltinFx(String fxName) {
        return new NvsVideoFx();
    }

    /** The stand-in mixes no sound. */
    public void setVolumeGain(float left, float right) {
    }
}
