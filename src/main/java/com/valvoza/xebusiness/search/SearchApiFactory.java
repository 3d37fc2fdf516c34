/*
 * Stateless no-argument function that SearchService hands to Kotlin's lazy, so the SearchApi is
 * fetched from RetrofitManager only on first use.
 */
package com.valvoza.xebusiness.search;

import com.valvoza.network.RetrofitManager;
import com.valvoza.xebusiness.search.api.SearchApi;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class SearchApiFactory extends Lambda<SearchApi> implements Function0<SearchApi> {
    public static final SearchApiFactory INSTANCE = new SearchApiFactory();

    SearchApiFactory() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public SearchApi invoke() {
        return RetrofitManager.INSTANCE.getService(SearchApi.class);
    }
}
