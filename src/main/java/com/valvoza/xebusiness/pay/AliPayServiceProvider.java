/*
 * Builds a new AliPayManager each time invoke is called. PayPresenter passes the shared INSTANCE
 * to LazyKt.lazy, so each presenter gets its own manager on first use.
 */
package com.valvoza.xebusiness.pay;

import com.valvoza.xebusiness.pay2.AliPayManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AliPayServiceProvider extends Lambda<AliPayManager> implements Function0<AliPayManager> {
   public static final AliPayServiceProvider INSTANCE = new AliPayServiceProvider();


   @Override
   public final AliPayManager invoke() {
      return new AliPayManager();
   }

   AliPayServiceProvider() {
      super(0);
   }
}
