// Stand-in for the Meishe video SDK (a closed engine): a timeline's sound format.
package com.meicam.sdk;

public class NvsAudioResolution {
    public int sampleRate;
    public int channelCount;
}
