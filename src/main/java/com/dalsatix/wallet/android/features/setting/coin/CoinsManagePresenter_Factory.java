/*
 * Each get call builds a new CoinsManagePresenter and asks the stored WalletManager provider for
 * its instance at that moment. The static create method is a shorthand for the constructor.
 */
package com.dalsatix.wallet.android.features.setting.coin;

import com.dalsatix.wallet.android.data.managers.WalletManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoinsManagePresenter_Factory implements Factory<CoinsManagePresenter> {
  private final Provider<WalletManager> walletManagerProvider;

  public CoinsManagePresenter_Factory(Provider<WalletManager> walletManagerProvider) {
    this.walletManagerProvider = walletManagerProvider;
  }

  @Override
  public CoinsManagePresenter get() {
    return new CoinsManagePresenter(walletManagerProvider.get());
  }

  public static Factory<CoinsManagePresenter> create(Provider<WalletManager> walletManagerProvider) {
    return new CoinsManagePresenter_Factory(walletManagerProvider);
  }
}
