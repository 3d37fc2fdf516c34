/*
 * Builds a new IapManager each time invoke is called. PayPresenter hands the shared INSTANCE to
 * LazyKt.lazy, so each presenter creates one on first use.
 */
package com.valvoza.xebusiness.pay;

import com.valvoza.xebusiness.pay2.IapManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class IAPServiceProvider extends Lambda<IapManager> implements Function0<IapManager> {
   public static final IAPServiceProvider INSTANCE = new IAPServiceProvider();


   @Override
   public final IapManager invoke() {
      return new IapManager();
   }

   IAPServiceProvider() {
      super(0);
   }
}
