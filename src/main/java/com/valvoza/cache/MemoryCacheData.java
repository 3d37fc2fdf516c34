/*
 * Immutable wrapper around one nullable value, with equality and hash based only on that value.
 * Its toString text is what MemoryCache uses as the entry weight.
 */
package com.valvoza.cache;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Memory Cache Data
 */
public final class MemoryCacheData<T> {
    @Nullable
    private final T data;

    public MemoryCacheData(@Nullable T data) {
        this.data = data;
    }

    @Nullable
    public final T getData() {
        return this.data;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // The same instance is equal. Otherwise the other object must be a MemoryCacheData whose
        // data is equal, and two null data values count as equal.
        return this != o ? o instanceof MemoryCacheData
                && Intrinsics.areEqual(this.data, ((MemoryCacheData)o).data)
            : true;
    }

    @Override
    public int hashCode() {
        return this.data != null ? this.data.hashCode() : 0;
    }

    @NotNull
    public String toString() {
        return "MemoryCacheData(data=" + this.data + ")";

    }
}
