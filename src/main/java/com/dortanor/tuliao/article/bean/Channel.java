/*
 * Holds one channel's fields with getters and setters. It is Parcelable so it can travel in
 * intents and bundles, and the channel editor also reads and writes lists of it as JSON through
 * Gson. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.dortanor.tuliao.article.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One news channel (tab), as the server lists it and as the tab list is cached in preferences.
 */
public class Channel implements Parcelable {
    private String id;
    /**
     * fieldId, not id, is what the channel editor compares channels by and reports as the current
     * tab.
     */
    private String fieldId;
    private String fieldName;
    private int channel;
    private String levels;
    private int sort;
    private int type;
    private String parentFieldId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getLevels() {
        return levels;
    }

    public void setLevels(String levels) {
        this.levels = levels;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getParentFieldId() {
        return parentFieldId;
    }

    public void setParentFieldId(String parentFieldId) {
        this.parentFieldId = parentFieldId;
    }

    /**
     * The only constructor besides the Parcel one; callers build instances and fill them through
     * the setters.
     */
    public Channel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a field added to one side
     * but not at the same spot in the other would misread every later value.
     */
    protected Channel(Parcel in) {
        id = in.readString();
        fieldId = in.readString();
        fieldName = in.readString();
        channel = in.readInt();
        levels = in.readString();
        sort = in.readInt();
        type = in.readInt();
        parentFieldId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null; writeString accepts null, and readString gives it back.
        dest.writeString(id);
        dest.writeString(fieldId);
        dest.writeString(fieldName);
        dest.writeInt(channel);
        dest.writeString(levels);
        dest.writeInt(sort);
        dest.writeInt(type);
        dest.writeString(parentFieldId);
    }

    @Override
    public int describeContents() {
        // 0, because no file descriptors are written.
        return 0;
    }

    /**
     * Parcelable needs this static field; Android looks it up by the name CREATOR when rebuilding
     * a Channel, for example in getParcelableExtra.
     */
    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };
}
