/*
 * Splash configuration in three parts: the enable flag, a SplashBean with an image address, a
 * start and end time and a delay, and an AdBean with an ad address, type, delay and hide flag. All
 * of them are read through getters only.
 */
package com.dortanor.tuliao.common.bean;

/**
 * The splash set-up: a splash image with its show window, and an image or video ad.
 */
public class AD {
    private boolean enable;
    private SplashBean splash;
    private AdBean ad;

    public boolean isEnable() {
        return enable;
    }

    public SplashBean getSplash() {
        return splash;
    }

    public AdBean getAd() {
        return ad;
    }

    public static class SplashBean {
        /**
         * Both are longs that the shown code only exposes through getters, so any check against
         * the show window is left to callers.
         */
        private long startTime;
        private long endTime;
        private int delayed;
        private String url;

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getDelayed() {
            return delayed;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class AdBean {
        /**
         * 0 image, otherwise video.
         */
        private int type;
        private String url;
        private int delayed;
        /**
         * Reads false when not set.
         */
        private boolean hide;

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public int getDelayed() {
            return delayed;
        }

        public boolean isHide() {
            return hide;
        }
    }
}
