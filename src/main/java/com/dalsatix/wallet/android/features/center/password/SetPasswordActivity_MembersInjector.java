/*
 * Stores the given SetPasswordPresenter in the activity's presenter field.
 */
package com.dalsatix.wallet.android.features.center.password;


public final class SetPasswordActivity_MembersInjector {
  public static void injectPresenter(SetPasswordActivity instance, SetPasswordPresenter presenter) {
    instance.presenter = presenter;
  }
}
