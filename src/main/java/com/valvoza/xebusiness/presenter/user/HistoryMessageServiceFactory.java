/*
 * A stateless zero-argument function whose shared INSTANCE initializes UserPresenter's lazy
 * historyMessageService field; each invoke builds a fresh HistoryMessageService.
 */
package com.valvoza.xebusiness.presenter.user;

import com.valvoza.xebusiness.user.HistoryMessageService;

import kotlin.jvm.internal.Lambda;

final class HistoryMessageServiceFactory extends Lambda<HistoryMessageService> implements kotlin.jvm.functions.Function0<HistoryMessageService> {
   public static final HistoryMessageServiceFactory INSTANCE = new HistoryMessageServiceFactory();

   HistoryMessageServiceFactory() {
      super(0);
   }

   @Override
   public final HistoryMessageService invoke() {
      return new HistoryMessageService();
   }
}
