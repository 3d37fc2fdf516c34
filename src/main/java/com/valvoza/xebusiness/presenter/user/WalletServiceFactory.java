/*
 * A stateless zero-argument function whose shared INSTANCE initializes UserPresenter's lazy
 * walletService field; each invoke builds a fresh WalletRepository.
 */
package com.valvoza.xebusiness.presenter.user;

import com.valvoza.xebusiness.user.WalletRepository;

import kotlin.jvm.internal.Lambda;

final class WalletServiceFactory extends Lambda<WalletRepository> implements kotlin.jvm.functions.Function0<WalletRepository> {
   public static final WalletServiceFactory INSTANCE = new WalletServiceFactory();

   WalletServiceFactory() {
      super(0);
   }

   @Override
   public final WalletRepository invoke() {
      return new WalletRepository();
   }
}
