/*
 * Builds a new WeChatPayService each time invoke is called. PayPresenter hands the shared INSTANCE
 * to LazyKt.lazy, so each presenter makes its own service on first use.
 */
package com.valvoza.xebusiness.pay;

import com.valvoza.xebusiness.pay2.WeChatPayService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class WeChatPayServiceProvider extends Lambda<WeChatPayService> implements Function0<WeChatPayService> {
   public static final WeChatPayServiceProvider INSTANCE = new WeChatPayServiceProvider();


   @Override
   public final WeChatPayService invoke() {
      return new WeChatPayService();
   }

   WeChatPayServiceProvider() {
      super(0);
   }
}
