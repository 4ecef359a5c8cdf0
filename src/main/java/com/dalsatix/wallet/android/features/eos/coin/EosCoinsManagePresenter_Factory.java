/*
 * Dagger factory. Each get asks the stored Provider for an EOSManager and builds a new
 * EosCoinsManagePresenter with it, caching nothing. create only wraps the provider in a new
 * factory.
 */
package com.dalsatix.wallet.android.features.eos.coin;

import com.dalsatix.wallet.android.data.managers.EOSManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EosCoinsManagePresenter_Factory implements Factory<EosCoinsManagePresenter> {
  private final Provider<EOSManager> eosManagerProvider;

  public EosCoinsManagePresenter_Factory(Provider<EOSManager> eosManagerProvider) {
    this.eosManagerProvider = eosManagerProvider;
  }

  @Override
  public EosCoinsManagePresenter get() {
    return new EosCoinsManagePresenter(eosManagerProvider.get());
  }

  public static Factory<EosCoinsManagePresenter> create(Provider<EOSManager> eosManagerProvider) {
    return new EosCoinsManagePresenter_Factory(eosManagerProvider);
  }
}
