/*
 * Produces CenterWalletManager instances from the module's provideCenterWalletManager(). Each
 * get() calls the module again; the component's DoubleCheck wrapper is what turns the result into
 * one shared instance.
 */
package com.dalsatix.wallet.android.injection.module;

import com.dalsatix.wallet.android.data.managers.CenterWalletManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideCenterWalletManagerFactory
    implements Factory<CenterWalletManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideCenterWalletManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public CenterWalletManager get() {
    // A null result raises a NullPointerException with the text below.
    return Preconditions.checkNotNull(
        module.provideCenterWalletManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CenterWalletManager> create(ApplicationModule module) {
    return new ApplicationModule_ProvideCenterWalletManagerFactory(module);
  }
}
