package com.dortanor.tuliao.vpai.event;

import com.dortanor.tuliao.vpai.entity.VPai;

/**
 * Sticky event of the video screen: the video's new counts and states, for the feed it was opened
 * from ("discovery", "follow" or "city") and its row there (-1 when unknown).
 */
public class VideoEvent {
    private String type;
    private VPai vPai;
    private int position = -1;

    public VideoEvent(String type, VPai vPai) {
        this.type = type;
        this.vPai = vPai;
    }

    public String getType() {
        return type;
    }

    public VPai getvPai() {
        return vPai;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
