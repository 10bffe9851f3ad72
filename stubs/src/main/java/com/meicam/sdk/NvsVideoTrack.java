// Stand-in for the Meishe video SDK (a closed engine): a row of clips played one after another.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public class NvsVideoTrack {
    private final List<NvsVideoClip> clips = new ArrayList<>();

    /** The clip, or null when the file can't be read. */
    public NvsVideoClip appendClip(String filePath) {
        if (filePath == null || !new java.io.File(filePath).isFile()) {
            return null;
        }
        NvsVideoClip clip = new NvsVideoClip(filePath, NvsAVFileInfo.read(filePath).getDuration());
        clips.add(clip);
        return clip;
    }

    public int getClipCount() {
        return clips.size();
    }

    List<NvsVideoClip> clips() {
        return clips;
    }

    /** The sum of the clips' durations, in microseconds. */
    public long getDuration() {
        long duration = 0;
        for (NvsVideoClip clip : clips) {
            duration += clip.duration();
        }
        return duration;
    }

    /** The stand-in draws no transitions: the clips simply follow each other. */
    public Object setBuiltinTransition(int srcClipIndex, String transitionName) {
        return null;
    }
}
