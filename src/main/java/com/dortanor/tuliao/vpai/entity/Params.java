/*
 * Holds everything one share needs to upload, namely the owner, visibility, location fields,
 * introduction, cover size, cover and media paths and media type, together with the upload's live
 * state (stage, strip flag, progress and notification id). The class is a plain bean of getters
 * and setters with no logic, except that getStatusStr renders the visibility as text. Setters
 * store values exactly as given and nothing checks them against the documented codes.
 */
package com.dortanor.tuliao.vpai.entity;

/**
 * One share to upload (a video, a picture or an album) and its upload state, which SubVrecService
 * reports to the feeds' upload strips.
 */
public class Params {
    private String userId;
    /**
     * 1 private, 2 public.
     */
    private int status;
    private String latitude;
    private String longitude;
    private String province;
    private String city;
    private String district;
    /**
     * This field starts as an empty string, unlike the other text fields, which stay null until
     * set.
     */
    private String preciseposition = "";
    private String videointroduction;
    /**
     * The cover's size, "widthxheight".
     */
    private String scale;
    private String coverPath;
    private String filePath;
    /**
     * 0 video, 1 single picture or gif, 2 album.
     */
    private int type;
    /**
     * SubVrecService.START, UPING, COMPLETE or FAIL.
     */
    private int subStatus;
    /**
     * 1 once the strip has shown that the upload started.
     */
    private int showSub;
    private int progress;
    private int notifyId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Gives the status as decimal text, so a status of 2 yields "2".
     */
    public String getStatusStr() {
        return String.valueOf(status);
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getPreciseposition() {
        return preciseposition;
    }

    public void setPreciseposition(String preciseposition) {
        this.preciseposition = preciseposition;
    }

    public String getVideointroduction() {
        return videointroduction;
    }

    public void setVideointroduction(String videointroduction) {
        this.videointroduction = videointroduction;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubStatus() {
        return subStatus;
    }

    /**
     * Any int is accepted here, so callers must pass one of the stage constants named above.
     */
    public void setSubStatus(int subStatus) {
        this.subStatus = subStatus;
    }

    public int getShowSub() {
        return showSub;
    }

    public void setShowSub(int showSub) {
        this.showSub = showSub;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * The value is stored unchanged, with no clamping to any range.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }
}
