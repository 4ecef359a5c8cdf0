/*
 * Dagger factory holding two providers. On every get it draws an EOSManager and a ChainDB from
 * them and passes both, in that order, to a new EosSearchCoinPresenter. Whether repeated gets
 * share one manager or database is up to the providers, not this class.
 */
package com.dalsatix.wallet.android.features.eos.search;

import com.dalsatix.wallet.android.data.db.ChainDB;
import com.dalsatix.wallet.android.data.managers.EOSManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EosSearchCoinPresenter_Factory implements Factory<EosSearchCoinPresenter> {
  private final Provider<EOSManager> walletManagerProvider;
  private final Provider<ChainDB> chainDBProvider;

  public EosSearchCoinPresenter_Factory(Provider<EOSManager> walletManagerProvider, Provider<ChainDB> chainDBProvider) {
    this.walletManagerProvider = walletManagerProvider;
    this.chainDBProvider = chainDBProvider;
  }

  @Override
  public EosSearchCoinPresenter get() {
    return new EosSearchCoinPresenter(walletManagerProvider.get(), chainDBProvider.get());
  }

  public static Factory<EosSearchCoinPresenter> create(Provider<EOSManager> walletManagerProvider, Provider<ChainDB> chainDBProvider) {
    return new EosSearchCoinPresenter_Factory(walletManagerProvider, chainDBProvider);
  }
}
