/*
 * Produces ChainCoreFramework from provideChainCoreFramework() on every get(). The component wraps
 * this factory in a caching provider and also gives that wrapper to the WalletManager factory, so
 * both paths see one framework.
 */
package com.dalsatix.wallet.android.injection.module;

import com.calritor.chainkit.ChainCoreFramework;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideChainCoreFrameworkFactory
    implements Factory<ChainCoreFramework> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideChainCoreFrameworkFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ChainCoreFramework get() {
    // A null from the module throws a NullPointerException here.
    return Preconditions.checkNotNull(
        module.provideChainCoreFramework(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChainCoreFramework> create(ApplicationModule module) {
    return new ApplicationModule_ProvideChainCoreFrameworkFactory(module);
  }
}
