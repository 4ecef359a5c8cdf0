/*
 * Factory for WalletToBPresenter. Each get call takes a SettingManager from the held provider and
 * passes it to a brand-new presenter, so this class never caches a presenter.
 */
package com.dalsatix.wallet.android.features.main.wallet_b;

import com.dalsatix.wallet.android.data.managers.SettingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WalletToBPresenter_Factory implements Factory<WalletToBPresenter> {
  private final Provider<SettingManager> settingManagerProvider;

  public WalletToBPresenter_Factory(Provider<SettingManager> settingManagerProvider) {
    this.settingManagerProvider = settingManagerProvider;
  }

  @Override
  public WalletToBPresenter get() {
    return new WalletToBPresenter(settingManagerProvider.get());
  }

  /**
   * Wraps the given provider in a new factory, just as the constructor does.
   */
  public static Factory<WalletToBPresenter> create(Provider<SettingManager> settingManagerProvider) {
    return new WalletToBPresenter_Factory(settingManagerProvider);
  }
}
