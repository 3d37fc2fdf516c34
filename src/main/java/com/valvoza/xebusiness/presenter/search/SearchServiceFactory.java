/*
 * A stateless zero-argument function whose shared INSTANCE is the lazy initializer for
 * SearchPresenter's service field; every invoke returns a new SearchService.
 */
package com.valvoza.xebusiness.presenter.search;

import com.valvoza.xebusiness.search.SearchService;

import kotlin.jvm.internal.Lambda;

final class SearchServiceFactory extends Lambda<SearchService> implements kotlin.jvm.functions.Function0<SearchService> {
   public static final SearchServiceFactory INSTANCE = new SearchServiceFactory();

   SearchServiceFactory() {
      super(0);
   }

   @Override
   public final SearchService invoke() {
      return new SearchService();
   }
}
