/*
 * Persists values in a DiskLruCache under the "response" folder of the external cache directory,
 * or the internal one, capped at 50 times the 1,048,576-byte default, which is 52,428,800 bytes.
 * The DiskLruCache is opened lazily on the first get, put or getCacheSize call and is keyed to the
 * app's version code. put serializes data to JSON with Gson, Base64-encodes it and stores it in
 * the entry's single value; get returns Base64Utils.decodeBase64 of that string. Failures are
 * printed and turned into null or false.
 */
package com.valvoza.cache;

import android.content.Context;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.jakewharton.disklrucache.DiskLruCache;
import com.valvoza.common.app.AppConfigHolder;
import com.valvoza.common.app.ValvozaApplication;
import com.valvoza.common.util.Base64Utils;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import java.io.File;
import java.io.IOException;

public final class DiskCache implements CacheSizeLimit {
    /**
     * Always 0, the only slot, since valueCount is 1.
     */
    private int valueIndex = 0;
    private final String tag;
    private final long maxSize;
    private final String directoryName;
    private final int valueCount;
    private final Lazy<DiskLruCache> diskLruCacheLazy;
    private final Lazy<CompositeDisposable> compositeDisposableLazy;

    // Recursively sums the sizes of all files below the directory
    private final long calculateDirectorySize(File directory) {
        long currentSize = 0L;
        try {
            File[] fileList = directory.listFiles();
            // listFiles gives null for a non-directory or an I/O error; the exception that follows
            // is caught, and the total so far is returned.
            int count = fileList.length;
            for (int i = 0; i < count; ++i) {
                long size;
                if (fileList[i].isDirectory()) {
                    size = this.calculateDirectorySize(fileList[i]);
                } else {
                    size = fileList[i].length();
                }
                currentSize += size;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentSize;
    }

    private final File resolveCacheDir(Context context, String directory) {
        // getExternalCacheDir is null when external storage is unavailable; the app's own cache
        // directory serves then.
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir == null) {
            externalCacheDir = context.getCacheDir();
        }
        String externalCachePath = externalCacheDir.getPath();
        StringBuilder appendKey = new StringBuilder().append(externalCachePath).append(File.separator);
        // Yields a path of the form "<cache dir>/response".
        StringBuilder key = new StringBuilder().append(appendKey).append(directory);
        return new File(key.toString());
    }

    public DiskCache() {
        this.tag = "DiskCache";
        this.maxSize = this.getSizeLimit() * 50;
        this.directoryName = "response";
        this.valueCount = 1;

        // A local class, so the factory can read this instance's fields through DiskCache.this;
        // the lazy runs it on first access only.
        class DiskLruCacheFactory implements Function0<DiskLruCache> {
            @Override
            public final DiskLruCache invoke() {
                try {
                    Context context = ValvozaApplication.getGlobalContext();
                    File diskCacheDir = DiskCache.this.resolveCacheDir(context, DiskCache.this.directoryName);
                    if (!diskCacheDir.exists()) {
                        // The mkdirs result is only logged; open goes ahead either way.
                        boolean created = diskCacheDir.mkdirs();
                        Log.d(DiskCache.this.tag, "!diskCacheDir.exists() --- diskCacheDir.mkdirs()=" + created);
                    }

                    int versionCode = AppConfigHolder.getVersionCode(ValvozaApplication.getGlobalContext());
                    Log.d(DiskCache.this.tag, "mDiskLruCache created");
                    // Passing the version code makes DiskLruCache discard existing entries
                    // whenever that code changes.
                    return DiskLruCache.open(diskCacheDir, versionCode, DiskCache.this.valueCount, DiskCache.this.maxSize);
                } catch (IOException e) {
                    // The IOException leaves unwrapped, even though invoke cannot declare it.
                    throw DiskCache.rethrow(e);
                }
            }
        }

        this.diskLruCacheLazy = LazyKt.lazy(new DiskLruCacheFactory());

        this.compositeDisposableLazy = LazyKt.lazy(CompositeDisposableFactory.INSTANCE);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at runtime and the original throwable propagates;
        // the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    private final DiskLruCache getDiskLruCache() {
        return this.diskLruCacheLazy.getValue();
    }

    public final long getCacheSize() {
        // Walks the files on disk, so the figure includes the journal files as well as the
        // entries.
        return calculateDirectorySize(this.getDiskLruCache().getDirectory());
    }

    public Object get(String key) {
        boolean isEmpty = key.length() == 0;
        if (isEmpty) {
            return null;
        }
        try {
            DiskLruCache.Snapshot snapshot = this.getDiskLruCache().get(key);
            // A null snapshot means there is no readable entry for that key.
            if (snapshot != null) {
                return Base64Utils.decodeBase64(snapshot.getString(this.valueIndex));
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getSizeLimit() {
        return CacheSizeLimit.CacheSizeDefaults.getDefaultSize(this);
    }

    // Stores the data as Base64-encoded JSON and logs the cache sizes afterwards
    public <T> boolean put(String key, T data) {
        boolean isEmpty = key.length() == 0;

        if (isEmpty || data == null) {
            return false;
        }
        try {
            DiskLruCache.Editor editor = this.getDiskLruCache().edit(key);
            // DiskLruCache returns null while another edit on the same key is still open.
            if (editor == null) {
                return false;
            }

            String json = (new GsonBuilder()).create().toJson(data);
            String encoded = Base64Utils.encodeBase64(json);
            editor.set(this.valueIndex, encoded);
            // commit publishes the value; flush then writes the journal to disk.
            editor.commit();
            this.getDiskLruCache().flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs after every attempt, successful or not, and rescans the whole directory each
            // time.
            long currentSize = this.getCacheSize();
            long size = this.getDiskLruCache().size();
            Log.d(this.tag, "putCache--diskCacheSize = " + this.maxSize + "--currentSize = " + currentSize
                    + " -- size = " + size);
        }
    }
}
