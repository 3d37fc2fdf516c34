/*
 * Builds a new MemoryCache on each invoke; CacheManager hands INSTANCE to a lazy, so it runs once.
 */
package com.valvoza.cache;

import kotlin.jvm.functions.Function0;

final class MemoryCacheFactory implements Function0<MemoryCache> {
    public static final MemoryCacheFactory INSTANCE = new MemoryCacheFactory();

    MemoryCacheFactory() {
    }

    @Override
    public final MemoryCache invoke() {
        return new MemoryCache();
    }
}
