/*
 * Four caching policies; CacheConfig defaults to NO_CACHE.
 */
package com.valvoza.cache;

public enum CachePolicy {
    NO_CACHE, ONLY_CACHE, CACHE_OR_NET, CACHE_AND_NET
}
