/*
 * Stores the given LoginPresenter in the activity's presenter field.
 */
package com.dalsatix.wallet.android.features.center.login;


public final class LoginV2Activity_MembersInjector {
  public static void injectPresenter(LoginV2Activity instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }
}
