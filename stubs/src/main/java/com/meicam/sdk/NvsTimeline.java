// Stand-in for the Meishe video SDK (a closed engine): the tracks that a compile puts together.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class NvsTimeline {
    private final List<NvsVideoTrack> tracks = new ArrayList<>();

    public NvsVideoTrack appendVideoTrack() {
        NvsVideoTrack track = new NvsVideoTrack();
        tracks.add(track);
        return track;
    }

    /**
     * The clips' files, track after track. A timeline of one track is the user's own choice; of
     * several (a duet), only the clips in own, those the engine recorded, are the user's.
     */
    List<String> files(Set<String> own) {
        List<String> files = new ArrayList<>();
        for (NvsVideoTrack track : tracks) {
            for (NvsVideoClip clip : track.clips()) {
                if (tracks.size() == 1 || own.contains(clip.getFilePath())) {
                    files.add(clip.getFilePath());
                }
            }
        }
        return files;
    }
}
