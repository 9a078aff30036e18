/*
 * Exposes OkHttp members that Kotlin marks internal, reachable from Java only through their
 * $okhttp-suffixed names, as static helpers. The Request overload of tags also uses reflection to
 * return a map that writes through to the request.
 */
package com.ld.acc.core.net.okhttp3;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.JvmStatic;

import okhttp3.Cache;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.internal.cache.DiskLruCache;

public class OkHttpUtils {
    @JvmStatic
    public static Headers.Builder headers(Request.Builder builder) {
        return builder.getHeaders$okhttp();
    }

    @JvmStatic
    public static Map<Class<?>, Object> tags(Request request) throws NoSuchFieldException, IllegalAccessException {
        Map<Class<?>, Object> tagsMap = request.getTags$okhttp();

        // An empty tag map is replaced by a new LinkedHashMap stored in the request's tags field,
        // so entries put into the result stay on the request.
        if(tagsMap.isEmpty()) {
            Field field = Request.class.getDeclaredField("tags");
            field.setAccessible(true);
            tagsMap = new LinkedHashMap<Class<?>, Object>();
            field.set(request, tagsMap);
        }else {
            // Treats the non-empty map as a wrapper and reads its field m to reach the wrapped
            // map; a class without that field throws NoSuchFieldException.
            Field field = tagsMap.getClass().getDeclaredField("m");
            field.setAccessible(true);
            tagsMap = (Map<Class<?>, Object>)field.get(tagsMap);
        }

        return tagsMap;
    }

    @JvmStatic
    public static Headers.Builder addLenient(Headers.Builder builder, String name) {
        return builder.addLenient$okhttp(name);
    }

    @JvmStatic
    public static Map<Class<?>, Object> tags(Request.Builder builder) {
        return builder.getTags$okhttp();
    }

    @JvmStatic
    public static DiskLruCache diskLruCache(Cache cache) {
        return cache.getCache$okhttp();
    }

}
