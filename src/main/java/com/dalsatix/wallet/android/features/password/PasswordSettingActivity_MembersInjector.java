/*
 * Assigns the given PasswordPresenter directly to a PasswordSettingActivity's presenter field.
 */
package com.dalsatix.wallet.android.features.password;


public final class PasswordSettingActivity_MembersInjector {
  public static void injectPresenter(PasswordSettingActivity instance, PasswordPresenter presenter) {
    instance.presenter = presenter;
  }
}
