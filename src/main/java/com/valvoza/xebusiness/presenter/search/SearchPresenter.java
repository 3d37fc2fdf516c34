package com.valvoza.xebusiness.presenter.search;

import com.valvoza.request.ApiView;
import com.valvoza.xebusiness.service.BasePresenter;
import com.valvoza.xebusiness.model.bean.search.SearchMoreRequestParam;
import com.valvoza.xebusiness.model.bean.search.SearchRequestParam;
import com.valvoza.xebusiness.search.SearchService;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;

/**
 * Every request is forwarded to a lazily built service, with results reported to the view callback
 * handed to the constructor.
 */
public final class SearchPresenter extends BasePresenter {
   // Property descriptors for the lazily created service.
   static final KProperty[] delegates = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SearchPresenter.class), "mSearchService", "getMSearchService()Lcom/valvoza/xebusiness/service/search/SearchService;"))};
   /**
    * Built on first access through the factory, so constructing the presenter never creates a
    * SearchService.
    */
   private final Lazy searchService = LazyKt.lazy((kotlin.jvm.functions.Function0)SearchServiceFactory.INSTANCE);

   public SearchPresenter(ApiView baseViewDataCallback) {
      super(baseViewDataCallback);
      Intrinsics.checkParameterIsNotNull(baseViewDataCallback, "baseViewDataCallback");
   }

   /**
    * Reads the descriptor only to mirror the delegate pattern; the returned service is the one
    * instance cached by the lazy holder.
    */
   private final SearchService getSearchService() {
      Lazy lazy = this.searchService;
      KProperty property = delegates[0];
      return (SearchService)lazy.getValue();
   }

   public final void searchMore(SearchMoreRequestParam searchMoreRequestParam) {
      Intrinsics.checkParameterIsNotNull(searchMoreRequestParam, "searchMoreRequestParam");
      // The third argument, the loading message, is left empty.
      this.getSearchService().searchMore(searchMoreRequestParam, this.getBaseViewDataCallback(), "");
   }

   public final void search(SearchRequestParam searchRequestParam) {
      Intrinsics.checkParameterIsNotNull(searchRequestParam, "searchRequestParam");
      // The loading message is left empty, as in searchMore.
      this.getSearchService().search(searchRequestParam, this.getBaseViewDataCallback(), "");
   }
}
