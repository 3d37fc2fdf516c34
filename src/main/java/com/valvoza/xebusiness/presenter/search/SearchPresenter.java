/*
 * Forwards search and load-more requests to one SearchService, which SearchServiceFactory builds
 * on first use and which is reused after that. Each public method rejects a null parameter and
 * then passes it on with the view callback held by BasePresenter, so results reach the view
 * through that callback and nothing is returned.
 */
package com.valvoza.xebusiness.presenter.search;

import com.valvoza.request.ApiView;
import com.valvoza.xebusiness.service.BasePresenter;
import com.valvoza.xebusiness.model.bean.search.SearchMoreRequestParam;
import com.valvoza.xebusiness.model.bean.search.SearchRequestParam;
import com.valvoza.xebusiness.search.SearchService;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class SearchPresenter extends BasePresenter {
   /**
    * Kotlin's default lazy mode synchronizes the first build, so concurrent first calls still
    * share one SearchService.
    */
   private final Lazy searchService = LazyKt.lazy(SearchServiceFactory.INSTANCE);

   public SearchPresenter(ApiView baseViewDataCallback) {
      super(baseViewDataCallback);
      // This check runs only after the superclass constructor has already received the argument.
      Intrinsics.checkParameterIsNotNull(baseViewDataCallback, "baseViewDataCallback");
   }

   /**
    * Returns the one instance cached by the lazy holder.
    */
   private final SearchService getSearchService() {
      Lazy lazy = this.searchService;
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
