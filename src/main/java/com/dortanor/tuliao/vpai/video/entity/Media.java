package com.dortanor.tuliao.vpai.video.entity;

/**
 * A local picture or video: its file path and, for a video, its length as shown on the tile.
 */
public class Media {
    private String path;
    private String time;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
