package com.valvoza.xebusiness.presenter.user;

import com.valvoza.xebusiness.user.UserRepository;

import d.c.b.h;

/**
 * Lazy factory for the user field, building a fresh UserRepository per call.
 */
final class UserServiceFactory extends h implements d.c.a.a_2<UserRepository> {
   public static final UserServiceFactory INSTANCE = new UserServiceFactory();

   UserServiceFactory() {
      super(0);
   }

   @Override
   public final UserRepository invoke() {
      return new UserRepository();
   }
}
