/*
 * Stores the given LoginPresenter in the activity's presenter field.
 */
package com.dalsatix.wallet.android.features.center.login;


public final class LoginActivity_MembersInjector {
  public static void injectPresenter(LoginActivity instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }
}
