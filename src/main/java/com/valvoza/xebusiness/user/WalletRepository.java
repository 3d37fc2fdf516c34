/*
 * Both wallet requests go through a WalletApi that WalletApiProvider creates on first use, and
 * each is passed to toSubscribe$default with its own code. fetchAssetBalance can replace the
 * requested asset type with a cache tag and also forwards the CacheConfig. The $default helpers
 * fill in left-out arguments from mask bits: searchType 2, an empty loading message, asset type
 * "balance" and no cache config.
 */
package com.valvoza.xebusiness.user;

import android.text.TextUtils;

import com.valvoza.request.ApiView;
import com.valvoza.model.CacheConfig;
import com.valvoza.xebusiness.service.BaseService;
import com.valvoza.xebusiness.coursemanagement.api.WalletApi;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Repository for wallet account-detail and balance requests.
 */
public final class WalletRepository extends BaseService {

    /**
     * Created once on the first getValue, and that first creation is synchronized.
     */
    private final Lazy mWalletApi$delegate =
            LazyKt.lazy(WalletApiProvider.INSTANCE);

    private WalletApi getMWalletApi() {
        Lazy delegate = mWalletApi$delegate;
        return (WalletApi) delegate.getValue();
    }


    public final void fetchAccountDetails(
            int page,
            int pageSize,
            int searchType,
            ApiView baseViewDataCallback,
            String loadingMsg) {
        Intrinsics.checkParameterIsNotNull(baseViewDataCallback, "baseViewDataCallback");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");

        // getAccountDetails takes searchType first, then page and pageSize, which is a different
        // order from this method's parameters.
        toSubscribe$default(this
                , getMWalletApi().getAccountDetails(searchType, page, pageSize)
                , 6023
                , loadingMsg
                , baseViewDataCallback
                , null
                , null
                , null
                , null
                , null
                , null
                , 1008, null);
    }

    /**
     * Reads bit 4 (searchType) and bit 16 (loadingMsg). page, pageSize and callback are always
     * forwarded unchanged, so mask 20 gives searchType 2 and loadingMsg "".
     */
    public static void fetchAccountDetails$default(
            WalletRepository repository,
            int page, int pageSize, int searchType,
            ApiView callback, String loadingMsg, int mask, Object handler) {
        if ((mask & 4) != 0) {
            searchType = 2;
        }

        if ((mask & 16) != 0) {
            loadingMsg = "";
        }

        repository.fetchAccountDetails(page, pageSize, searchType, callback, loadingMsg);
    }

    public final void fetchAssetBalance(
            ApiView baseViewDataCallback,
            String assetType,
            int searchType,
            String loadingMsg,
            CacheConfig cacheConfig) {
        // cacheConfig is not checked, because null is a valid choice that keeps assetType.
        Intrinsics.checkParameterIsNotNull(baseViewDataCallback, "baseViewDataCallback");
        Intrinsics.checkParameterIsNotNull(assetType, "assetType");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");

        String newAssetType = assetType;
        // A non-empty cache tag replaces assetType in the request, e.g. tag "coins" with assetType
        // "balance" requests "coins". A null config, or a null or empty tag, leaves assetType as
        // is.
        if (cacheConfig != null && !TextUtils.isEmpty(cacheConfig.getCacheTag())) {
            newAssetType = cacheConfig.getCacheTag();
        }

        // Mask 944 clears the 64 bit that 1008 sets, which lines up with cacheConfig being passed
        // in that position.
        toSubscribe$default(this
                , getMWalletApi().getBalance(newAssetType, searchType)
                , 6020
                , loadingMsg
                , baseViewDataCallback
                , null
                , null
                , cacheConfig
                , null
                , null
                , null
                , 944, null);
    }

    /**
     * Bits 2, 4, 8 and 16 cover assetType, searchType, loadingMsg and cacheConfig, so mask 30
     * calls fetchAssetBalance(callback, "balance", 2, "", null).
     */
    public static void fetchAssetBalance$default(
            WalletRepository repository,
            ApiView callback,
            String assetType,
            int searchType,
            String loadingMsg,
            CacheConfig cacheConfig,
            int mask,
            Object handler) {
        if ((mask & 2) != 0) {
            assetType = "balance";
        }

        if ((mask & 4) != 0) {
            searchType = 2;
        }

        if ((mask & 8) != 0) {
            loadingMsg = "";
        }

        if ((mask & 16) != 0) {
            cacheConfig = null;
        }

        repository.fetchAssetBalance(callback, assetType, searchType, loadingMsg, cacheConfig);
    }
}
