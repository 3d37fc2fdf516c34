/*
 * Process-wide singleton that caches one Retrofit per base URL in a static map. The synchronized
 * getRetrofit builds and stores a Retrofit on a miss. Each Retrofit gets its own OkHttpClient with
 * a ParamsInterceptor loaded from buildCommonParams at creation time, so the user id and token in
 * those params are the ones current then. removeRetrofit clears an entry so that the next
 * getService rebuilds it with fresh params. Static init reads device info, build version and the
 * default base URL, then prebuilds the default Retrofit.
 */
package com.valvoza.network;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.valvoza.common.app.AppConstants;
import com.valvoza.common.app.UserManager;
import com.valvoza.common.app.Global;
import com.valvoza.common.app.ValvozaApplication;
import com.valvoza.common.entitys.DeviceInfo;
import com.valvoza.server.config.ServerConfig;
import com.valvoza.network.params.ParamsInterceptor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;

/**
 * Retrofit Manager
 */
public final class RetrofitManager {
    private static final DeviceInfo clientInfo;

    private static final String buildVersion;

    /**
     * Keyed by base URL. Outside static init it is touched only in the synchronized getRetrofit
     * and removeRetrofit.
     */
    private static final HashMap<String, Retrofit> retrofits;

    private static final String defaultBaseUrl;

    public static final RetrofitManager INSTANCE = new RetrofitManager();


    /**
     * Bridge for a default argument. Bit 2 set in mask means the caller left out newBaseUrl, so
     * mask 2 uses defaultBaseUrl while mask 0 keeps the URL passed in.
     */
    public static /* synthetic */ Object getService$default(RetrofitManager retrofitManager,
                                                            Class reqServer, String newBaseUrl,
                                                            int mask, Object handler) {
        if ((mask & 2) != 0) {
            newBaseUrl = defaultBaseUrl;
        }

        return retrofitManager.getService(reqServer, newBaseUrl);
    }

    private final Retrofit createRetrofit(String baseUrl) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        Interceptor interceptor = new ParamsInterceptor.Builder()
                .addParams(this.buildCommonParams()).build();

        builder.addInterceptor(interceptor);

        // One 20-second value serves as the connect, read and write timeout.
        long connectTimeout = 20;
        builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        builder.readTimeout(connectTimeout, TimeUnit.SECONDS);
        builder.writeTimeout(connectTimeout, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);

        OkHttpClient client = builder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // A null baseUrl throws NullPointerException here, before Retrofit sees it.
        if (baseUrl == null) {
            Intrinsics.throwNpe();
        }
        Retrofit.Builder configuredBuilder = retrofitBuilder.baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(client);

        return configuredBuilder.build();
    }

    private final synchronized Retrofit getRetrofit(String baseUrl) {
        // A null left by removeRetrofit counts as a miss and triggers a rebuild.
        Retrofit retrofit = retrofits.get(baseUrl);

        if (retrofit == null) {
            retrofit = this.createRetrofit(baseUrl);
            retrofits.put(baseUrl, retrofit);
        }

        return retrofit;
    }

    private final Map<String, String> buildCommonParams() {
        Map<String, String> commonMap = new HashMap(9);

        commonMap.put("client", "6");

        commonMap.put("app_version", buildVersion);

        commonMap.put("build_version", buildVersion);

        // Device info is sent as a Gson JSON string here, while buildCommonJson stores the
        // DeviceInfo object itself.
        commonMap.put("client_info", (new Gson()).toJson(clientInfo));

        // Both branches store the id itself, so any non-null id is sent and a null id leaves the
        // key out.
        if (Intrinsics.areEqual("u_app_anonymous", UserManager.getUserId())) {
            commonMap.put("user_id", "u_app_anonymous");

        } else if (UserManager.getUserId() != null) {
            commonMap.put("user_id", UserManager.getUserId());
        }

        // The current token is preferred. If it is null or empty the saved token is used, and if
        // that is empty too the key is left out.
        if (TextUtils.isEmpty(UserManager.getApiToken())) {
            String apiToken = UserManager.getInstance().getSavedApiToken();
            if (!TextUtils.isEmpty(apiToken)) {
                commonMap.put("api_token", apiToken);
            }
        } else {
            commonMap.put("api_token", UserManager.getApiToken());
        }

        // shop_id and app_id both carry the same app id.
        commonMap.put("shop_id", AppConstants.getAppId());

        commonMap.put("app_id", AppConstants.getAppId());

        commonMap.put("feature", AppConstants.feature);

        commonMap.put("uuid", Global.g().getLocalMacAddress(ValvozaApplication.getGlobalContext()));
        return commonMap;

    }

    public final <T> T getService(@NotNull Class<T> reqServer) {
        return getService(reqServer, defaultBaseUrl);
    }

    public final <T> T getService(@NotNull Class<T> reqServer, @NotNull String newBaseUrl) {
        return this.getRetrofit(newBaseUrl).create(reqServer);

    }

    @NotNull
    public final String getBaseUrl() {
        return defaultBaseUrl;

    }

    /**
     * Stores null rather than removing the key, which getRetrofit treats as a miss. The next call
     * for this URL therefore rebuilds the client with current common params.
     */
    public final synchronized void removeRetrofit(@NotNull String baseUrl) {
        retrofits.put(baseUrl, null);
    }

    @NotNull
    public final JSONObject buildCommonJson() {
        JSONObject commonMap = new JSONObject();

        commonMap.put("client", "6");
        commonMap.put("app_version", buildVersion);
        commonMap.put("build_version", buildVersion);
        commonMap.put("client_info", clientInfo);

        if (Intrinsics.areEqual("u_app_anonymous", UserManager.getUserId())) {
            commonMap.put("user_id", "u_app_anonymous");

        } else if (UserManager.getUserId() != null) {
            commonMap.put("user_id", UserManager.getUserId());
        }

        String apiToken;
        if (TextUtils.isEmpty(UserManager.getApiToken())) {
            apiToken = UserManager.getInstance().getSavedApiToken();

            if (!TextUtils.isEmpty(apiToken)) {
                commonMap.put("api_token", apiToken);

            }
        } else {
            commonMap.put("api_token", UserManager.getApiToken());
        }

        commonMap.put("shop_id", AppConstants.getAppId());

        commonMap.put("app_id", AppConstants.getAppId());

        commonMap.put("feature", AppConstants.feature);

        commonMap.put("uuid", Global.g().getLocalMacAddress(ValvozaApplication.getGlobalContext()));
        Log.d("RetrofitManager", "commonMap: " + commonMap.keySet());
        return commonMap;

    }

    private RetrofitManager() {
    }

    static {
        // clientInfo and buildVersion must be set before the prebuild at the end, because
        // buildCommonParams reads them.
        clientInfo = Global.g().getDeviceInfo();

        buildVersion = Global.g().getBuildVersion();

        retrofits = new HashMap();
        defaultBaseUrl = ServerConfig.Companion.getBaseUrl();

        // INSTANCE is declared above this block, so it is already constructed when this runs. The
        // call needs retrofits and defaultBaseUrl, both assigned just before.
        RetrofitManager.INSTANCE.getRetrofit(defaultBaseUrl);

    }
}
