/*
 * Dagger factory that builds a CenterCoinsManagePresenter from a CenterWalletManager provider.
 * Each get call asks the provider again and creates a new presenter, so whether the manager is
 * shared depends on how the provider is scoped.
 */
package com.dalsatix.wallet.android.features.center.coin;

import com.dalsatix.wallet.android.data.managers.CenterWalletManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CenterCoinsManagePresenter_Factory implements Factory<CenterCoinsManagePresenter> {
  private final Provider<CenterWalletManager> walletManagerProvider;

  public CenterCoinsManagePresenter_Factory(Provider<CenterWalletManager> walletManagerProvider) {
    this.walletManagerProvider = walletManagerProvider;
  }

  @Override
  public CenterCoinsManagePresenter get() {
    return new CenterCoinsManagePresenter(walletManagerProvider.get());
  }

  public static Factory<CenterCoinsManagePresenter> create(Provider<CenterWalletManager> walletManagerProvider) {
    return new CenterCoinsManagePresenter_Factory(walletManagerProvider);
  }
}
