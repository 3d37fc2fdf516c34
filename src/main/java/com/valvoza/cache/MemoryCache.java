/*
 * Holds values in memory in an Android LruCache keyed by non-empty strings, with each value
 * wrapped in a MemoryCacheData. The LruCache is built only on the first getCache call, by
 * CacheFactory, with getCacheSize() as its capacity. Each entry is weighed by the length of its
 * wrapper's toString text, so the capacity counts characters, not entries. get returns null for an
 * empty key or a miss, and put returns false for an empty key or null data without storing
 * anything.
 */
package com.valvoza.cache;

import android.util.Log;
import android.util.LruCache;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Memory Cache
 */
public final class MemoryCache implements CacheSizeLimit {
    private final String TAG = "MemoryCache";

    /**
     * Capacity is twenty times the size limit, which comes from CacheSizeLimit's default. For
     * example, a limit of 100 gives 2000 characters of toString text.
     */
    private final int cacheSize = getSizeLimit() * 20; // 缓存池大小


    /**
     * Deferred so the LruCache reads cacheSize only after construction, when that field is already
     * set.
     */
    private final Lazy cache = LazyKt.lazy(new CacheFactory());

    private final LruCache getCache() {
        return (LruCache) this.cache.getValue();
    }

    public final int getCacheSize() {
        return this.cacheSize;
    }

    public Object get(@NotNull String key) {
        Object value = null;
        if (key.length() > 0) {
            // The two lookups here and the next one each count as an LRU access, and the first of
            // them creates the cache if it does not exist yet.
            Log.d(this.TAG, "getCache--key = " + key + " --cacheSize = " + this.cacheSize + "--size = " + this.getCache().size() + " --- data =" + this.getCache().get(key) + " ");

            MemoryCacheData cached = (MemoryCacheData) this.getCache().get(key);
            if (cached != null) {
                value = cached.getData();
            }
        }

        return value;

    }

    public <T> boolean put(@NotNull String key, @NotNull T data) {
        boolean hasKey = true;
        if (key.length() == 0) {
            hasKey = false;
        }

        if (hasKey && data != null) {
            MemoryCacheData newData = new MemoryCacheData(data);
            // A put on an existing key replaces its entry, and the old wrapper comes back as
            // previous.
            MemoryCacheData previous = (MemoryCacheData) this.getCache().put(key, newData);
            Log.d(this.TAG, "putCache--key = " + key + " --cacheSize = " + this.cacheSize + "--size = " + this.getCache().size() + " -value = " + previous + "-- data =" + this.getCache().get(key) + " ");

            return true;

        } else {
            return false;
        }
    }

    public int getSizeLimit() {
        return CacheSizeLimit.CacheSizeDefaults.getDefaultSize(this);
    }

    // cache Factory
     final class CacheFactory extends Lambda<LruCache> implements Function0<LruCache> {
        CacheFactory() {
            super(0);
        }

        @Override
        public final LruCache invoke() {
            return new LruCache(MemoryCache.this.getCacheSize()) {
                protected int entryValueSize(@NotNull String key, @NotNull MemoryCacheData value) {
                    // Weight is the wrapper's text length. Data "abc" gives
                    // "MemoryCacheData(data=abc)", which weighs 25.
                    return String.valueOf(value).length();
                }

                protected void entryRemoved(boolean evicted, @Nullable String key, @Nullable MemoryCacheData oldValue, @Nullable MemoryCacheData newValue) {
                    super.entryRemoved(evicted, key, oldValue, newValue);
                }

                @Override
                public void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
                    // Bridges the raw LruCache callback to the typed overload above.
                    this.entryRemoved(evicted, (String) key, (MemoryCacheData) oldValue, (MemoryCacheData) newValue);
                }


                @Override
                public int sizeOf(Object key, Object data) {
                    // Bridges the raw sizeOf to entryValueSize. A non-String key or
                    // non-MemoryCacheData value fails the cast here.
                    return this.entryValueSize((String) key, (MemoryCacheData) data);
                }

            };
        }
    }


}
