/*
 * Builds a new VirtualCoinService each time invoke is called. PayPresenter hands the shared
 * INSTANCE to LazyKt.lazy, so each presenter makes its own service on first use.
 */
package com.valvoza.xebusiness.pay;

import com.valvoza.xebusiness.pay2.VirtualCoinService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class VirtualCoinServiceProvider extends Lambda<VirtualCoinService> implements Function0<VirtualCoinService> {
   public static final VirtualCoinServiceProvider INSTANCE = new VirtualCoinServiceProvider();


   @Override
   public final VirtualCoinService invoke() {
      return new VirtualCoinService();
   }

   VirtualCoinServiceProvider() {
      super(0);
   }
}
