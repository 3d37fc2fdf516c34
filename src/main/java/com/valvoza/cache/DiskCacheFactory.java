/*
 * Builds a new DiskCache on each invoke; CacheManager hands INSTANCE to a lazy, so it runs once.
 */
package com.valvoza.cache;

import kotlin.jvm.functions.Function0;

final class DiskCacheFactory implements Function0<DiskCache> {
    public static final DiskCacheFactory INSTANCE = new DiskCacheFactory();

    DiskCacheFactory() {
    }

    @Override
    public final DiskCache invoke() {
        return new DiskCache();
    }
}
