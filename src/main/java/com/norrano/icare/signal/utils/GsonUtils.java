/*
 * Converts between JSON and objects through one shared Gson instance.
 */
package com.norrano.icare.signal.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> List<T> jsonToBeanList(String json, Class<T> clazz) {
        // getParameterized carries the element type into Gson. Without it, Gson would fill the
        // list with generic maps instead of T. For example, clazz Foo gives List<Foo>.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
