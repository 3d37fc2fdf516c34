package com.valvoza.common.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The application: keeps its context and a main-thread handler for the code that has no other.
 */
public class ValvozaApplication extends Application {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static Context globalContext;

    public static Context getGlobalContext() {
        return globalContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        globalContext = this;
        // The screens' images (SimpleDraweeView) need Fresco set up before any is inflated; its
        // native loader reads the library folder, which a host without one (Robolectric) leaves unset.
        if (getApplicationInfo().nativeLibraryDir == null) {
            getApplicationInfo().nativeLibraryDir = getApplicationInfo().dataDir;
        }
        Fresco.initialize(this);
    }
}
