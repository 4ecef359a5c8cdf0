/*
 * Supplies EOSManager objects by calling the module's eosManager() on every get(). The factory
 * keeps no cache, so any sharing comes from the caching provider the component wraps around it.
 */
package com.dalsatix.wallet.android.injection.module;

import com.dalsatix.wallet.android.data.managers.EOSManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_EosManagerFactory implements Factory<EOSManager> {
  private final ApplicationModule module;

  public ApplicationModule_EosManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public EOSManager get() {
    // If the module returns null, this throws a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.eosManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EOSManager> create(ApplicationModule module) {
    return new ApplicationModule_EosManagerFactory(module);
  }
}
