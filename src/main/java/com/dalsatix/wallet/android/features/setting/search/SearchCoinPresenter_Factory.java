/*
 * Each get call builds a new SearchCoinPresenter from the WalletManager and ChainDB providers,
 * asked in the same order as the presenter constructor's arguments. Whether those instances are
 * shared is up to the providers. The static create method is a shorthand for the constructor.
 */
package com.dalsatix.wallet.android.features.setting.search;

import com.dalsatix.wallet.android.data.db.ChainDB;
import com.dalsatix.wallet.android.data.managers.WalletManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchCoinPresenter_Factory implements Factory<SearchCoinPresenter> {
  private final Provider<WalletManager> walletManagerProvider;
  private final Provider<ChainDB> chainDBProvider;

  public SearchCoinPresenter_Factory(Provider<WalletManager> walletManagerProvider, Provider<ChainDB> chainDBProvider) {
    this.walletManagerProvider = walletManagerProvider;
    this.chainDBProvider = chainDBProvider;
  }

  @Override
  public SearchCoinPresenter get() {
    return new SearchCoinPresenter(walletManagerProvider.get(), chainDBProvider.get());
  }

  public static Factory<SearchCoinPresenter> create(Provider<WalletManager> walletManagerProvider, Provider<ChainDB> chainDBProvider) {
    return new SearchCoinPresenter_Factory(walletManagerProvider, chainDBProvider);
  }
}
