/*
 * Produces WalletManager by passing a ChainCoreFramework into the module's provideWalletManager.
 * Unlike the other factories, it depends on a second provider besides the module. The framework is
 * fetched from that provider inside each get(), not at construction, so the provider can be handed
 * in before it has produced anything.
 */
package com.dalsatix.wallet.android.injection.module;

import com.dalsatix.wallet.android.data.managers.WalletManager;
import com.calritor.chainkit.ChainCoreFramework;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideWalletManagerFactory implements Factory<WalletManager> {
  private final ApplicationModule module;

  private final Provider<ChainCoreFramework> chainCoreFrameworkProvider;

  public ApplicationModule_ProvideWalletManagerFactory(
      ApplicationModule module, Provider<ChainCoreFramework> chainCoreFrameworkProvider) {
    this.module = module;
    this.chainCoreFrameworkProvider = chainCoreFrameworkProvider;
  }

  @Override
  public WalletManager get() {
    // The order on each call is: fetch the framework, call the module method, then run the null
    // check, which throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNull(
        module.provideWalletManager(chainCoreFrameworkProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WalletManager> create(
      ApplicationModule module, Provider<ChainCoreFramework> chainCoreFrameworkProvider) {
    return new ApplicationModule_ProvideWalletManagerFactory(module, chainCoreFrameworkProvider);
  }
}
