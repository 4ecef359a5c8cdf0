/*
 * Produces SettingManager from provideSettingManager() on every get(). The static create() builds
 * the factory around a given module, and the component caches the first result.
 */
package com.dalsatix.wallet.android.injection.module;

import com.dalsatix.wallet.android.data.managers.SettingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideSettingManagerFactory
    implements Factory<SettingManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideSettingManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SettingManager get() {
    // checkNotNull throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(
        module.provideSettingManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingManager> create(ApplicationModule module) {
    return new ApplicationModule_ProvideSettingManagerFactory(module);
  }
}
