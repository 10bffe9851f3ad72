/*
 * Converts between JSON text and objects with one shared Gson instance, which is thread-safe.
 * Reading returns null for empty or malformed JSON instead of throwing.
 */
package com.dortanor.tuliao.common.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON to and from beans. Empty or unreadable input gives null instead of an exception.
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T fromJSON(String json, Class<T> clazz) {
        // A null or "" input returns null without calling Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static String toJson(Object object, Type type) {
        return gson.toJson(object, type);
    }

    /**
     * The type must describe the whole list, for example new TypeToken<List<Foo>>(){}.getType(); a
     * bare Foo.class would not give a List.
     */
    public static <T> List<T> toList(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
