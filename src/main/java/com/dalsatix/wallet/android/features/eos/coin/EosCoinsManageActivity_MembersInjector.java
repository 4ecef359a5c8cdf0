/*
 * Puts an EosCoinsManagePresenter into an EosCoinsManageActivity's presenter field by plain
 * assignment.
 */
package com.dalsatix.wallet.android.features.eos.coin;


public final class EosCoinsManageActivity_MembersInjector {
  public static void injectPresenter(EosCoinsManageActivity instance, EosCoinsManagePresenter presenter) {
    instance.presenter = presenter;
  }
}
