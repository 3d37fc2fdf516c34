/*
 * Supplies a default size limit of 1,048,576 bytes, whichever limit asks.
 */
package com.valvoza.cache;

public interface CacheSizeLimit
{
    final class CacheSizeDefaults
    {
        public static int getDefaultSize(CacheSizeLimit limit)
        {
            // 1024 * 1024
            return 1048576;
        }
    }
}
