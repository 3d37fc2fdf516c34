package com.valvoza.xebusiness.presenter.user;

import com.valvoza.xebusiness.user.WalletRepository;

import d.c.b.h;

/**
 * Lazy factory of arity 0; each call creates a new WalletRepository.
 */
final class WalletServiceFactory extends h implements d.c.a.a_2<WalletRepository> {
   public static final WalletServiceFactory INSTANCE = new WalletServiceFactory();

   WalletServiceFactory() {
      super(0);
   }

   @Override
   public final WalletRepository invoke() {
      return new WalletRepository();
   }
}
