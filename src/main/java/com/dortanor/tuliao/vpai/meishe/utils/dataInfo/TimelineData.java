/*
 * Holds one shared timeline description: screens set the output resolution, the ratio and the
 * clips here, and the editor reads them back from the same instance.
 */
package com.dortanor.tuliao.vpai.meishe.utils.dataInfo;

import com.meicam.sdk.NvsVideoResolution;

import java.util.ArrayList;

/**
 * What the recording and picking screens hand to the editor: the output size, its ratio and the
 * clips.
 */
public class TimelineData {
    /**
     * Created when the class loads, so instance() never returns null.
     */
    private static final TimelineData instance = new TimelineData();

    private NvsVideoResolution videoResolution;
    /**
     * Starts empty; setClipInfoData replaces the list itself, so later changes to the caller's
     * list show here too.
     */
    private ArrayList<ClipInfo> clipInfoData = new ArrayList<>();
    private int makeRatio;

    public static TimelineData instance() {
        return instance;
    }

    public NvsVideoResolution getVideoResolution() {
        return videoResolution;
    }

    public void setVideoResolution(NvsVideoResolution videoResolution) {
        this.videoResolution = videoResolution;
    }

    public ArrayList<ClipInfo> getClipInfoData() {
        return clipInfoData;
    }

    public void setClipInfoData(ArrayList<ClipInfo> clipInfoData) {
        this.clipInfoData = clipInfoData;
    }

    public void setMakeRatio(int makeRatio) {
        this.makeRatio = makeRatio;
    }
}
