/*
 * Contract for the object that receives request results. It supplies a Context, takes Disposables
 * to track, and receives either success content or a failure with code, error code and message,
 * each with an optional CacheConfig.
 */
package com.valvoza.request;

import android.content.Context;

import com.valvoza.model.CacheConfig;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ApiView {

    @NotNull
    Context getContext();

    boolean addDisposable(@NotNull Disposable disposable);

    void onSuccess(int code, @NotNull Object content, @Nullable CacheConfig cacheConfig);

    void onFailure(int code, int errorCode, @NotNull String errorMsg, @Nullable CacheConfig cacheConfig);
}
