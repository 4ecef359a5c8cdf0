/*
 * Puts an EosSearchCoinPresenter into an EosSearchCoinActivity's presenter field by plain
 * assignment.
 */
package com.dalsatix.wallet.android.features.eos.search;


public final class EosSearchCoinActivity_MembersInjector {
  public static void injectPresenter(EosSearchCoinActivity instance, EosSearchCoinPresenter presenter) {
    instance.presenter = presenter;
  }
}
