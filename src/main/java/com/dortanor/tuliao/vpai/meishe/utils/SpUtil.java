package com.dortanor.tuliao.vpai.meishe.utils;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * The recorder's saved settings: objects kept serialized, Base64 encoded, in its own preferences.
 */
public class SpUtil {
    private static final String FILE = "meishe";
    private static SpUtil instance;

    public static synchronized SpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SpUtil();
        }
        return instance;
    }

    /**
     * The object saved under the key, or null when there is none or it can't be read.
     */
    public Object getObjectFromShare(Context context, String key) {
        String saved = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, null);
        if (saved == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.DEFAULT)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            return null;
        }
    }
}
