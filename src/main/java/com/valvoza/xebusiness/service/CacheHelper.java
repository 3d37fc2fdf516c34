/*
 * Reports whether a cache config allows caching. It returns false for a null config or a NO_CACHE
 * policy, and true otherwise.
 */
package com.valvoza.xebusiness.service;

import com.valvoza.model.CacheConfig;
import com.valvoza.cache.CachePolicy;

public final class CacheHelper {

    public static final boolean isCacheable(CacheConfig config) {
        return config != null && CachePolicy.NO_CACHE != config.getCachePolicy();
    }

}
