/*
 * Dagger factory that builds a CenterSearchCoinPresenter from two providers, the wallet manager
 * and the chain database. The providers are passed in constructor order. Each get call asks both
 * providers again and creates a new presenter, so how instances are shared is decided by the
 * providers' scoping, not here.
 */
package com.dalsatix.wallet.android.features.center.search;

import com.dalsatix.wallet.android.data.db.ChainDB;
import com.dalsatix.wallet.android.data.managers.CenterWalletManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CenterSearchCoinPresenter_Factory implements Factory<CenterSearchCoinPresenter> {
  private final Provider<CenterWalletManager> walletManagerProvider;
  private final Provider<ChainDB> chainDBProvider;

  public CenterSearchCoinPresenter_Factory(Provider<CenterWalletManager> walletManagerProvider, Provider<ChainDB> chainDBProvider) {
    this.walletManagerProvider = walletManagerProvider;
    this.chainDBProvider = chainDBProvider;
  }

  @Override
  public CenterSearchCoinPresenter get() {
    return new CenterSearchCoinPresenter(walletManagerProvider.get(), chainDBProvider.get());
  }

  public static Factory<CenterSearchCoinPresenter> create(Provider<CenterWalletManager> walletManagerProvider, Provider<ChainDB> chainDBProvider) {
    return new CenterSearchCoinPresenter_Factory(walletManagerProvider, chainDBProvider);
  }
}
