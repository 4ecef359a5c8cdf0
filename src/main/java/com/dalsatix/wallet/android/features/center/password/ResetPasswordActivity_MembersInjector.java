/*
 * Stores the given SetPasswordPresenter in the activity's presenter field.
 */
package com.dalsatix.wallet.android.features.center.password;


public final class ResetPasswordActivity_MembersInjector {
  public static void injectPresenter(ResetPasswordActivity instance, SetPasswordPresenter presenter) {
    instance.presenter = presenter;
  }
}
