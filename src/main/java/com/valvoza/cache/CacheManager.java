/*
 * Singleton two-level cache. get and put first encode the caller's key with KeyUtils. put then
 * writes to both the memory and disk caches, while get reads memory first and falls back to disk.
 * Both caches are built lazily through their factories on first use. generateCacheKey builds raw
 * keys from a URL, a user identity, the user and app ids stored by setUser, and any extra strings.
 */
package com.valvoza.cache;

import android.util.Log;

import com.valvoza.common.util.KeyUtils;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CacheManager {

    /**
     * These are static, so every caller shares them; they stay empty until setUser runs, so keys
     * generated earlier leave them out.
     */
    private static String userId = "";
    private static String appId = "";

    // Looks up the memory cache first, then falls back to the disk cache
    public final Object get(String key) {
        // An empty key returns null without touching either cache.
        boolean notEmpty = key.length() > 0;
        Object data;

        if (notEmpty) {
            String newKey = this.toCacheKey(key);
            data = this.getMemoryCache().get(newKey);
            // A disk hit is returned as it is and is not copied back into memory.
            if (data == null) {
                data = this.getDiskCache().get(newKey);
            }
        } else {
            data = null;
        }

        return data;
    }

    private final String toCacheKey(String key) {
        return KeyUtils.encode(key);
    }

    public final String generateCacheKey(String url, int userIdentity, String... list) {
        boolean isEmpty = url.length() == 0;

        if (isEmpty) {
            throw new IllegalArgumentException("params must is not Empty");
        } else {
            StringBuilder builder = new StringBuilder();
            // Example: url "a/", identity 7, userId "u", appId "p" and list "x","y" give
            // "a/7upxy"; the parts are joined with no separator.
            builder.append(String.valueOf(userIdentity) + userId + appId);
            int count = list.length;

            for (int i = 0; i < count; ++i) {
                String param = list[i];
                builder.append(param);
            }

            String cacheKey = url + builder.toString();
            Log.d("CacheManager", "generateCacheKey = " + cacheKey);
            return cacheKey;
        }
    }

    public final void setUser(String userId, String appId) {
        CacheManager.userId = userId;
        CacheManager.appId = appId;
    }

    // Writes the data to both the memory cache and the disk cache
    public final <T> boolean put(String key, T data) {
        boolean flag = false;
        boolean notEmpty = key.length() > 0;

        if (notEmpty && data != null) {
            String newKey = this.toCacheKey(key);
            // Both results are only logged; true is returned whenever the key is non-empty and
            // data is non-null.
            boolean isMemoryCacheSuccess = this.getMemoryCache().put(newKey, data);
            boolean isDiskCacheSuccess = this.getDiskCache().put(newKey, data);

            Log.d("CacheManager", "putData---isMemoryCacheSuccess = " + isMemoryCacheSuccess
                    + " --- isDiskCacheSuccess = " + isDiskCacheSuccess);
            flag = true;
        }

        return flag;
    }


    public static final CacheManager instance = new CacheManager();
    private static final Lazy<DiskCache> diskCacheLazy = LazyKt.lazy(DiskCacheFactory.INSTANCE);
    private static final Lazy<MemoryCache> memoryCacheLazy = LazyKt.lazy(MemoryCacheFactory.INSTANCE);

    private CacheManager() {

    }

    private final DiskCache getDiskCache() {
        return diskCacheLazy.getValue();
    }

    private final MemoryCache getMemoryCache() {
        return memoryCacheLazy.getValue();
    }
}
