/*
 * Produces AppUtil values from ApplicationModule.provideAppUtil(), calling it again on each get().
 * The static create() is how the component obtains this factory.
 */
package com.dalsatix.wallet.android.injection.module;

import com.dalsatix.wallet.android.util.AppUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideAppUtilFactory implements Factory<AppUtil> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideAppUtilFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public AppUtil get() {
    // A null from the module becomes a NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(
        module.provideAppUtil(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppUtil> create(ApplicationModule module) {
    return new ApplicationModule_ProvideAppUtilFactory(module);
  }
}
