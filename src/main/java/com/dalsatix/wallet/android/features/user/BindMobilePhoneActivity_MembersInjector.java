/*
 * Writes a BindMobilephonePresenter into a BindMobilePhoneActivity's presenter field.
 */
package com.dalsatix.wallet.android.features.user;


public final class BindMobilePhoneActivity_MembersInjector {
  public static void injectPresenter(BindMobilePhoneActivity instance, BindMobilephonePresenter presenter) {
    instance.presenter = presenter;
  }
}
