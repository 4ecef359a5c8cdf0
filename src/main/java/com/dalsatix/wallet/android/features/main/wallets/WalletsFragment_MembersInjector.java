/*
 * Static helper that writes a WalletsPresenter straight into a WalletsFragment's presenter field.
 */
package com.dalsatix.wallet.android.features.main.wallets;

public final class WalletsFragment_MembersInjector {
  public static void injectPresenter(WalletsFragment instance, WalletsPresenter presenter) {
    instance.presenter = presenter;
  }
}
