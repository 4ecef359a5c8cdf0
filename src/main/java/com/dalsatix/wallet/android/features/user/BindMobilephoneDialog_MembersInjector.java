/*
 * Writes a BindMobilephonePresenter into a BindMobilephoneDialog's presenter field, the same
 * presenter type the activity takes.
 */
package com.dalsatix.wallet.android.features.user;


public final class BindMobilephoneDialog_MembersInjector {
  public static void injectPresenter(BindMobilephoneDialog instance, BindMobilephonePresenter presenter) {
    instance.presenter = presenter;
  }
}
