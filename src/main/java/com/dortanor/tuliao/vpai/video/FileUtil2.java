/*
 * Walks the external storage root for pictures or videos by file extension, sorts them newest
 * first by modification time, wraps each in a Media and hands the result to a GroupStatus
 * callback, either as one list or grouped by folder name. All of it, including reading each
 * video's length, runs on the calling thread before the callback fires, so a full card makes the
 * call slow. The single instance holds no state of its own.
 */
package com.dortanor.tuliao.vpai.video;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import com.dortanor.tuliao.common.utils.FormatterTime;
import com.dortanor.tuliao.vpai.video.entity.Media;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Finds the pictures and videos on the phone's storage, newest first.
 */
public class FileUtil2 {
    /**
     * Matched against the lower-cased file name, so IMG.JPG counts; only the ending is checked,
     * not the content.
     */
    private static final String[] IMAGE_TYPES = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};
    private static final String[] VIDEO_TYPES = {".mp4", ".3gp", ".mov", ".mkv", ".avi"};
    private static final FileUtil2 instance = new FileUtil2();

    /**
     * Gets the found files: as one list (no), or by folder name (yes) when grouped.
     */
    public interface GroupStatus {
        void no(List<Media> ngChileList);

        void yes(HashMap<String, List<Media>> vgList);
    }

    public static FileUtil2 getInstance() {
        return instance;
    }

    /**
     * Bytes, 0 when the file is absent.
     */
    public static long fileSize(String path) {
        // File.length() already gives 0 for a missing file; the null check covers a path that was
        // never set.
        return path == null ? 0 : new File(path).length();
    }

    /**
     * The video's length in milliseconds, 0 when it can't be read.
     */
    public static long getDurationByMMR(String path) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A source without duration metadata gives 0 instead of failing the parse.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            // Covers setDataSource failing on an unreadable file and a duration string that is not
            // a number.
            return 0;
        } finally {
            // Released on every path, including the returns above.
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void fileImageList(Context context, boolean group, GroupStatus groupStatus) {
        // Images carry no duration, so only their paths are set.
        deliver(find(IMAGE_TYPES, false), group, groupStatus);
    }

    public void fileVideoList(Context context, boolean group, GroupStatus groupStatus) {
        deliver(find(VIDEO_TYPES, true), group, groupStatus);
    }

    private static void deliver(List<Media> found, boolean group, GroupStatus groupStatus) {
        if (!group) {
            groupStatus.no(found);
            return;
        }
        // Keyed by the parent folder's name only, so two folders named Camera in different places
        // share one list.
        HashMap<String, List<Media>> folders = new HashMap<>();
        for (Media media : found) {
            String folder = new File(media.getPath()).getParentFile().getName();
            if (!folders.containsKey(folder)) {
                folders.put(folder, new ArrayList<Media>());
            }
            // Walking the sorted list keeps each folder's list newest first.
            folders.get(folder).add(media);
        }
        groupStatus.yes(folders);
    }

    private static List<Media> find(String[] types, boolean video) {
        List<File> files = new ArrayList<>();
        // Starts from the storage root, so every file found lies under it and has a parent folder
        // for deliver.
        collect(Environment.getExternalStorageDirectory(), types, files);
        // Newest first, because b is compared to a: files changed at 100 and 200 come out 200,
        // then 100.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<Media> found = new ArrayList<>();
        for (File file : files) {
            Media media = new Media();
            media.setPath(file.getAbsolutePath());
            // Each video is opened once here to read its length, formatted for the tile.
            if (video) {
                media.setTime(FormatterTime.stringForTime(getDurationByMMR(file.getAbsolutePath())));
            }
            found.add(media);
        }
        return found;
    }

    /**
     * Walks the folder, leaving out hidden folders and the apps' private Android folder.
     */
    private static void collect(File folder, String[] types, List<File> files) {
        // listFiles gives null for an unreadable folder or a non-folder; either ends this branch
        // of the walk.
        File[] children = folder == null ? null : folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Lower-cased once for both the folder checks and the extension match.
            String name = child.getName().toLowerCase(Locale.ROOT);
            if (child.isDirectory()) {
                // Hidden folders and any folder named android, in any letter case and at any
                // depth, are skipped.
                if (!name.startsWith(".") && !name.equals("android")) {
                    collect(child, types, files);
                }
            } else if (child.length() > 0) {
                // Empty files never get here; the break stops at the first matching extension, so
                // a file is added only once.
                for (String type : types) {
                    if (name.endsWith(type)) {
                        files.add(child);
                        break;
                    }
                }
            }
        }
    }
}
