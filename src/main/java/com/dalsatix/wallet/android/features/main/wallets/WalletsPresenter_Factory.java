/*
 * Factory for WalletsPresenter. Each get call takes a fresh SettingManager from the held provider
 * and builds a new presenter with it, so nothing is cached between calls.
 */
package com.dalsatix.wallet.android.features.main.wallets;

import com.dalsatix.wallet.android.data.managers.SettingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WalletsPresenter_Factory implements Factory<WalletsPresenter> {
  private final Provider<SettingManager> settingManagerProvider;

  public WalletsPresenter_Factory(Provider<SettingManager> settingManagerProvider) {
    this.settingManagerProvider = settingManagerProvider;
  }

  @Override
  public WalletsPresenter get() {
    return new WalletsPresenter(settingManagerProvider.get());
  }

  /**
   * Wraps the given provider in a new factory, just as the constructor does.
   */
  public static Factory<WalletsPresenter> create(Provider<SettingManager> settingManagerProvider) {
    return new WalletsPresenter_Factory(settingManagerProvider);
  }
}
