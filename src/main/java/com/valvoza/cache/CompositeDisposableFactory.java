/*
 * Supplies a new RxJava CompositeDisposable on each invoke; DiskCache hands the shared INSTANCE to
 * a Kotlin lazy, so one is built on first use.
 */
package com.valvoza.cache;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.jvm.functions.Function0;

final class CompositeDisposableFactory implements Function0<CompositeDisposable> {
    public static final CompositeDisposableFactory INSTANCE = new CompositeDisposableFactory();

    CompositeDisposableFactory() {
    }

    @Override
    public final CompositeDisposable invoke() {
        return new CompositeDisposable();
    }
}
