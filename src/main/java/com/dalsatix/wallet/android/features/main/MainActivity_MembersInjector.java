/*
 * Sets a MainActivity's mainPresenter and settingManager fields. The presenter setter writes the
 * field named mainPresenter, not presenter.
 */
package com.dalsatix.wallet.android.features.main;

import com.dalsatix.wallet.android.data.managers.SettingManager;

public final class MainActivity_MembersInjector {
  public static void injectPresenter(MainActivity instance, MainPresenter presenter) {
    instance.mainPresenter = presenter;
  }

  public static void injectSettingManager(MainActivity instance, SettingManager settingManager) {
    instance.settingManager = settingManager;
  }
}
