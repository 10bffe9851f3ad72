/*
 * Carries one ad's fields, including the JSON string adCode that describes its creatives, and
 * passes them between Android components through Parcel. getAdCodes turns that string into
 * AdCodeBean objects with GsonUtil on every call, so nothing parsed is kept. For AdBean and the
 * nested AdCodeBean, writeToParcel and the Parcel constructor must write and read the same fields
 * in the same order and with the same types.
 */
package com.dortanor.tuliao.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.dortanor.tuliao.common.utils.GsonUtil;

import java.util.List;

public class AdBean implements Parcelable {

    private String marketId;
    private String adId;
    private String owner;
    private int platform;
    private String spaceId;
    private String planId;
    private int way;
    private double price;
    private int isPull;
    private int pushSpeed;
    private String landPage;
    /**
     * Raw JSON text of the creative list. getAdCodes parses it, and the parcel carries it as a
     * plain string next to the adCodes field.
     */
    private String adCode;
    private int showStyle;

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public int getWay() {
        return way;
    }

    public void setWay(int way) {
        this.way = way;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getIsPull() {
        return isPull;
    }

    public void setIsPull(int isPull) {
        this.isPull = isPull;
    }

    public int getPushSpeed() {
        return pushSpeed;
    }

    public void setPushSpeed(int pushSpeed) {
        this.pushSpeed = pushSpeed;
    }

    public String getLandPage() {
        return landPage;
    }

    public void setLandPage(String landPage) {
        this.landPage = landPage;
    }


    /**
     * 由 adCode 的 JSON 字符串解析
     */
    public List<AdCodeBean> getAdCodes() {
        // The anonymous TypeToken subclass keeps the generic type List<AdCodeBean>, which a plain
        // class literal loses at runtime. A new list is built from adCode on each call, and the
        // adCodes field is neither read nor updated.
        return GsonUtil.toList(adCode, new TypeToken<List<AdCodeBean>>() {
        }.getType());
    }


    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }


    /**
     * Leaves every field at null or zero until the setters run.
     */
    public AdBean() {
    }

    /**
     * Only the Parcel constructor assigns this field, and writeToParcel sends it as the last
     * entry.
     */
    private List<AdCodeBean> adCodes;

    /**
     * One creative of an ad, with the same paired parcel write and read as the outer class.
     */
    public static class AdCodeBean implements Parcelable {

        private String attchId;
        private String slogan;
        private String attchmentUrl;
        private int displayLength;
        private String adId;

        public String getAttchId() {
            return attchId;
        }

        public void setAttchId(String attchId) {
            this.attchId = attchId;
        }

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public String getAttchmentUrl() {
            return attchmentUrl;
        }

        public void setAttchmentUrl(String attchmentUrl) {
            this.attchmentUrl = attchmentUrl;
        }

        public int getDisplayLength() {
            return displayLength;
        }

        public void setDisplayLength(int displayLength) {
            this.displayLength = displayLength;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor, which is the only content flag
            // Parcelable defines.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes three strings, then an int, then a string, and AdCodeBean(Parcel) must read
            // them in exactly this order. Swapping any one shifts every later value.
            dest.writeString(this.attchId);
            dest.writeString(this.slogan);
            dest.writeString(this.attchmentUrl);
            dest.writeInt(this.displayLength);
            dest.writeString(this.adId);
        }

        public AdCodeBean() {
        }

        /**
         * Mirrors writeToParcel read for read, so a change here needs the same change there.
         */
        protected AdCodeBean(Parcel in) {
            this.attchId = in.readString();
            this.slogan = in.readString();
            this.attchmentUrl = in.readString();
            this.displayLength = in.readInt();
            this.adId = in.readString();
        }

        public static final Parcelable.Creator<AdCodeBean> CREATOR = new Parcelable.Creator<AdCodeBean>() {
            @Override
            public AdCodeBean createFromParcel(Parcel source) {
                return new AdCodeBean(source);
            }

            @Override
            public AdCodeBean[] newArray(int size) {
                return new AdCodeBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes thirteen plain fields first and the typed list last. For example, platform is the
        // fourth value and is written as an int, so the constructor must read it with readInt in
        // fourth place.
        dest.writeString(this.marketId);
        dest.writeString(this.adId);
        dest.writeString(this.owner);
        dest.writeInt(this.platform);
        dest.writeString(this.spaceId);
        dest.writeString(this.planId);
        dest.writeInt(this.way);
        dest.writeDouble(this.price);
        dest.writeInt(this.isPull);
        dest.writeInt(this.pushSpeed);
        dest.writeString(this.landPage);
        dest.writeString(this.adCode);
        dest.writeInt(this.showStyle);
        // writeTypedList also accepts a null list, so adCodes need not be set before parcelling.
        dest.writeTypedList(this.adCodes);
    }

    protected AdBean(Parcel in) {
        this.marketId = in.readString();
        this.adId = in.readString();
        this.owner = in.readString();
        this.platform = in.readInt();
        this.spaceId = in.readString();
        this.planId = in.readString();
        this.way = in.readInt();
        this.price = in.readDouble();
        this.isPull = in.readInt();
        this.pushSpeed = in.readInt();
        this.landPage = in.readString();
        this.adCode = in.readString();
        this.showStyle = in.readInt();
        // Rebuilds each element through AdCodeBean.CREATOR, and a list written as null comes back
        // as null.
        this.adCodes = in.createTypedArrayList(AdCodeBean.CREATOR);
    }

    /**
     * Android looks up this public static field by name to recreate an AdBean from a Parcel.
     */
    public static final Parcelable.Creator<AdBean> CREATOR = new Parcelable.Creator<AdBean>() {
        @Override
        public AdBean createFromParcel(Parcel source) {
            return new AdBean(source);
        }

        @Override
        public AdBean[] newArray(int size) {
            return new AdBean[size];
        }
    };
}
