/*
 * Builds keyword search requests from parameter objects and hands each resulting observable to
 * BaseService.toSubscribe. Each request is tagged with a code, so the ApiView callback can tell a
 * first search (4000) from a "more" search (4001). The SearchApi is resolved lazily on the first
 * call of either method.
 */
package com.valvoza.xebusiness.search;

import com.valvoza.request.ApiView;
import com.valvoza.xebusiness.service.BaseService;
import com.valvoza.xebusiness.model.bean.search.SearchMoreRequestParam;
import com.valvoza.xebusiness.model.bean.search.SearchRequestParam;
import com.valvoza.xebusiness.search.api.SearchApi;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.Map;

/**
 * 描述：搜索所需要的业务
 */
public final class SearchService extends BaseService {

    private final String serviceName = "SearchService";

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still run the factory once.
     */
    private final Lazy<SearchApi> searchApiLazy = LazyKt.lazy(SearchApiFactory.INSTANCE);

    private SearchApi getMSearchApi() {
        return searchApiLazy.getValue();
    }

    /** 首页展示的数据*/
    public final static int LOAD_SEARCH_RESPONSE_DATA = 4000;

    /** 更多展示的的数据*/
    public final static int LOAD_SEARCH_MORE_RESPONSE_DATA = 4001;



    public void searchMore(SearchMoreRequestParam searchMoreRequestParam, ApiView baseViewDataCallback, String loadingMsg){

        // Unlike search, this sends the page under the key "page" rather than "page_index", and it
        // also sends request_id and type.
        Map<String,Object> paramsHashMap = MapsKt.hashMapOf(TuplesKt.to("keyword",searchMoreRequestParam.getKeyword())
                ,TuplesKt.to("request_id",searchMoreRequestParam.getRequestId())
                ,TuplesKt.to("page",searchMoreRequestParam.getPageIndex())
                ,TuplesKt.to("page_size",searchMoreRequestParam.getPageSize())
                ,TuplesKt.to("type",searchMoreRequestParam.getType()));

       toSubscribe(getMSearchApi().searchShopsMore(buildDataBody(paramsHashMap)), LOAD_SEARCH_MORE_RESPONSE_DATA,loadingMsg,baseViewDataCallback);

    }

    public void search(SearchRequestParam  searchRequestParam, ApiView baseViewDataCallback, String loadingMsg){
        // Only keyword, page_index and page_size are sent here; there is no request id or type.
        Map<String,Object> paramsHashMap = MapsKt.hashMapOf(TuplesKt.to("keyword",searchRequestParam.getKeyword())
                ,TuplesKt.to("page_index",searchRequestParam.getPageIndex())
                ,TuplesKt.to("page_size",searchRequestParam.getPageSize()));

        toSubscribe(getMSearchApi().searchShops(buildDataBody(paramsHashMap)), LOAD_SEARCH_RESPONSE_DATA,loadingMsg,baseViewDataCallback);
    }
}
