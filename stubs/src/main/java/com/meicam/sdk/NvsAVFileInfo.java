// Stand-in for the Meishe video SDK (a closed engine): what a media file holds, read through
// Android's MediaMetadataRetriever. A file it can't read has no video stream and a 0x0 size.
package com.meicam.sdk;

import android.media.MediaMetadataRetriever;

public class NvsAVFileInfo {
    private long duration;
    private int videoStreamCount;
    private int width;
    private int height;
    private int rotation;

    static NvsAVFileInfo read(String path) {
        NvsAVFileInfo info = new NvsAVFileInfo();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            info.duration = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000L;
            info.width = (int) number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info.height = (int) number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            info.rotation = (int) number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)) / 90;
            info.videoStreamCount = "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO))
                    || info.width > 0 ? 1 : 0;
        } catch (RuntimeException e) {
            info.videoStreamCount = 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return info;
    }

    private static long number(String text) {
        try {
            return text == null ? 0 : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Microseconds. */
    public long getDuration() {
        return duration;
    }

    public int getVideoStreamCount() {
        return videoStreamCount;
    }

    public NvsSize getVideoStreamDimension(int streamIndex) {
        return new NvsSize(width, height);
    }

    /** In quarter turns: 1 and 3 mean the picture is stored on its side. */
    public int getVideoStreamRotation(int streamIndex) {
        return rotation;
    }
}
