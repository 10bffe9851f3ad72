package com.dortanor.tuliao.vpai.meishe.utils.dataInfo;

/**
 * One media file of the timeline being edited.
 */
public class ClipInfo {
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
