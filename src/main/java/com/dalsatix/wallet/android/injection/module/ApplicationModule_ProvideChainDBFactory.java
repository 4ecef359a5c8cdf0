/*
 * Produces ChainDB from the module's provideChainDB(), calling it each time get() runs. The
 * factory keeps only the module reference.
 */
package com.dalsatix.wallet.android.injection.module;

import com.dalsatix.wallet.android.data.db.ChainDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideChainDBFactory implements Factory<ChainDB> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideChainDBFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ChainDB get() {
    // A null from the module ends in a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideChainDB(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChainDB> create(ApplicationModule module) {
    return new ApplicationModule_ProvideChainDBFactory(module);
  }
}
