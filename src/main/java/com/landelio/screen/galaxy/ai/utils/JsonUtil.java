/*
 * Converts between JSON and objects, using a fresh Gson on every call so that no converter state
 * is shared between calls.
 */
package com.landelio.screen.galaxy.ai.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Gson conversions; toObject reads a generic type such as ArrayList<Chat> (raw ArrayList, arg Chat).
 */
public class JsonUtil {

    /**
     * Returns Object, so callers must cast the result, for example to List<Chat>, and that cast is
     * unchecked.
     */
    public static Object toObject(String json, Class<?> raw, Class<?> arg) {
        return new Gson().fromJson(json, TypeToken.getParameterized(raw, arg).getType());
    }

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }
}
