// Stand-in for the Meishe video SDK (a closed engine): the tracks that a compile puts together.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public class NvsTimeline {
    private final List<NvsVideoTrack> tracks = new ArrayList<>();

    public NvsVideoTrack appendVideoTrack() {
        NvsVideoTrack track = new NvsVideoTrack();
        tracks.add(track);
        return track;
    }

    /** The first clip of the first track that has one, or null. */
    NvsVideoClip firstClip() {
        for (NvsVideoTrack track : tracks) {
            if (track.getClipCount() > 0) {
                return track.firstClip();
            }
        }
        return null;
    }
}
