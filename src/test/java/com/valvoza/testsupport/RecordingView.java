package com.valvoza.testsupport;

import android.content.Context;
import android.os.Looper;

import com.valvoza.model.CacheConfig;
import com.valvoza.request.ApiView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import static org.robolectric.Shadows.shadowOf;

/**
 * An ApiView that records what a presenter delivers: each success as its content, each failure as
 * its error code; await() runs the main looper until enough has arrived.
 */
public class RecordingView implements ApiView {

    public final List<Object> successes = new ArrayList<>();

    public final List<Integer> failures = new ArrayList<>();

    public final List<Boolean> fromCache = new ArrayList<>();

    @Override
    public Context getContext() {
        return RuntimeEnvironment.getApplication();
    }

    @Override
    public boolean addDisposable(Disposable disposable) {
        return true;
    }

    @Override
    public void onSuccess(int code, Object content, CacheConfig cacheConfig) {
        successes.add(content);
        fromCache.add(cacheConfig != null && cacheConfig.getForceRefresh());
    }

    @Override
    public void onFailure(int code, int errorCode, String errorMsg, CacheConfig cacheConfig) {
        failures.add(errorCode);
    }

    /** Runs the main looper until n results have arrived, for at most 20 seconds. */
    public RecordingView await(int n) {
        long end = System.currentTimeMillis() + 20_000;
        while (successes.size() + failures.size() < n && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return this;
    }

    /** The one success delivered, as the given type. */
    public <T> T last(Class<T> type) {
        if (successes.isEmpty()) {
            throw new AssertionError("no success; failures " + failures);
        }
        return type.cast(successes.get(successes.size() - 1));
    }
}
