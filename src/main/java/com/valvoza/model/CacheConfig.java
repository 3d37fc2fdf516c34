/*
 * Mutable per-request cache settings: version, key, tag, suffix, policy and a forceRefresh flag.
 * Each can be read and written through plain accessors that perform no checks.
 */
package com.valvoza.model;

import com.valvoza.cache.CachePolicy;

public final class CacheConfig {
    /**
     * A new config starts at version 1, with an empty key and tag.
     */
    private int cacheVersion = 1;
    private String cacheKey = "";
    private String cacheTag = "";
    private CachePolicy cachePolicy;
    /**
     * Starts false, the Java default for a boolean field.
     */
    private boolean forceRefresh;
    private String cacheSuffix;

    public final int getCacheVersion() {
        return this.cacheVersion;
    }

    public final void setCacheVersion(int cacheVersion) {
        this.cacheVersion = cacheVersion;
    }

    public final void setCachePolicy(CachePolicy cachePolicy) {
        this.cachePolicy = cachePolicy;
    }

    public final void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public final void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public final String getCacheKey() {
        return this.cacheKey;
    }

    public CacheConfig() {
        // Policy and suffix are set here rather than by initializers; a new config asks for
        // NO_CACHE with an empty suffix.
        this.cachePolicy = CachePolicy.NO_CACHE;
        this.cacheSuffix = "";
    }

    public final void setCacheTag(String cacheTag) {
        this.cacheTag = cacheTag;
    }

    public final String getCacheTag() {
        return this.cacheTag;
    }

    public final void setCacheSuffix(String cacheSuffix) {
        this.cacheSuffix = cacheSuffix;
    }

    public final CachePolicy getCachePolicy() {
        return this.cachePolicy;
    }

    public final boolean getForceRefresh() {
        return this.forceRefresh;
    }

    public final String getCacheSuffix() {
        return this.cacheSuffix;
    }
}
