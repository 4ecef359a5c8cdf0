/*
 * Dagger factory with no dependencies: every get builds a new MainPresenter, and create returns a
 * new factory on each call.
 */
package com.dalsatix.wallet.android.features.main;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {

  public MainPresenter_Factory() {
  }

  @Override
  public MainPresenter get() {
    return new MainPresenter();
  }

  public static Factory<MainPresenter> create() {
    return new MainPresenter_Factory();
  }
}
