/*
 * A stateless zero-argument function whose shared INSTANCE initializes UserPresenter's lazy
 * userService field; each invoke builds a fresh UserRepository.
 */
package com.valvoza.xebusiness.presenter.user;

import com.valvoza.xebusiness.user.UserRepository;

import kotlin.jvm.internal.Lambda;

final class UserServiceFactory extends Lambda<UserRepository> implements kotlin.jvm.functions.Function0<UserRepository> {
   public static final UserServiceFactory INSTANCE = new UserServiceFactory();

   UserServiceFactory() {
      super(0);
   }

   @Override
   public final UserRepository invoke() {
      return new UserRepository();
   }
}
