package com.valvoza.xebusiness.presenter.search;

import com.valvoza.request.ApiView;
import com.valvoza.xebusiness.service.BasePresenter;
import com.valvoza.xebusiness.model.bean.search.SearchMoreRequestParam;
import com.valvoza.xebusiness.model.bean.search.SearchRequestParam;
import com.valvoza.xebusiness.search.SearchService;

import d.c.b.g;
import d.c.b.k;
import d.c.b.l;
import d.c_2;
import d.d_2;
import d.e.f;

/**
 * Every request is forwarded to a lazily built service, with results reported to the view callback
 * handed to the constructor.
 */
public final class SearchPresenter extends BasePresenter {
   // Property descriptors for the lazily created service.
   static final f[] delegates = new f[]{(f)l.a(new k(l.a(SearchPresenter.class), "mSearchService", "getMSearchService()Lcom/valvoza/xebusiness/service/search/SearchService;"))};
   /**
    * Built on first access through the factory, so constructing the presenter never creates a
    * SearchService.
    */
   private final c_2 searchService = d_2.a((d.c.a.a_2)SearchServiceFactory.INSTANCE);

   public SearchPresenter(ApiView baseViewDataCallback) {
      g.b(baseViewDataCallback, "baseViewDataCallback");
      super(baseViewDataCallback);
   }

   /**
    * Reads the descriptor only to mirror the delegate pattern; the returned service is the one
    * instance cached by the lazy holder.
    */
   private final SearchService getSearchService() {
      c_2 lazy = this.searchService;
      f property = delegates[0];
      return (SearchService)lazy.getValue();
   }

   public final void searchMore(SearchMoreRequestParam searchMoreRequestParam) {
      g.b(searchMoreRequestParam, "searchMoreRequestParam");
      // Mask 4 marks the third argument as unset, so the service's own default replaces the null
      // passed there.
      SearchService.searchMore$default(this.getSearchService(), searchMoreRequestParam, this.getBaseViewDataCallback(), null, 4, null);
   }

   public final void search(SearchRequestParam searchRequestParam) {
      g.b(searchRequestParam, "searchRequestParam");
      // Mask 4 leaves the third argument to the service default, as in searchMore.
      SearchService.search$default(this.getSearchService(), searchRequestParam, this.getBaseViewDataCallback(), null, 4, null);
   }
}
