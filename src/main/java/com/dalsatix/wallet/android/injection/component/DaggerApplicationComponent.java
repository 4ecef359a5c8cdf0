/*
 * Builds the application-wide object graph. A Builder takes one ApplicationModule, and build()
 * passes it to the constructor. The constructor wraps each module-backed factory in a caching
 * provider. Every public getter only calls get() on one of those providers, so getters with
 * different names can share a provider and return the same instance, which is created on first
 * request. Creating a WalletManager pulls the ChainCoreFramework from its provider, so that
 * framework is created the first time a WalletManager is asked for.
 */
package com.dalsatix.wallet.android.injection.component;

import android.app.Application;

import com.dalsatix.wallet.android.data.db.ChainDB;
import com.dalsatix.wallet.android.data.managers.CenterWalletManager;
import com.dalsatix.wallet.android.data.managers.EOSManager;
import com.dalsatix.wallet.android.data.managers.SettingManager;
import com.dalsatix.wallet.android.data.managers.WalletManager;
import com.dalsatix.wallet.android.injection.module.ApplicationModule;
import com.dalsatix.wallet.android.injection.module.ApplicationModule_EosManagerFactory;
import com.dalsatix.wallet.android.injection.module.ApplicationModule_ProvideAppUtilFactory;
import com.dalsatix.wallet.android.injection.module.ApplicationModule_ProvideApplicationFactory;
import com.dalsatix.wallet.android.injection.module.ApplicationModule_ProvideCenterWalletManagerFactory;
import com.dalsatix.wallet.android.injection.module.ApplicationModule_ProvideChainCoreFrameworkFactory;
import com.dalsatix.wallet.android.injection.module.ApplicationModule_ProvideChainDBFactory;
import com.dalsatix.wallet.android.injection.module.ApplicationModule_ProvideSettingManagerFactory;
import com.dalsatix.wallet.android.injection.module.ApplicationModule_ProvideWalletManagerFactory;
import com.dalsatix.wallet.android.util.AppUtil;
import com.calritor.chainkit.ChainCoreFramework;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Each provider field is assigned once in initialize, before the constructor returns, and only
   * read afterward.
   */
  private Provider<Application> applicationProvider;

  private Provider<ChainCoreFramework> provideChainCoreFrameworkProvider;

  private Provider<WalletManager> provideWalletManagerProvider;

  private Provider<SettingManager> provideSettingManagerProvider;

  private Provider<AppUtil> provideAppUtilProvider;

  private Provider<ChainDB> provideChainDBProvider;

  private Provider<CenterWalletManager> provideCenterWalletManagerProvider;

  private Provider<EOSManager> eosManagerProvider;

  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters for one pair. The WalletManager factory receives the current value of
   * provideChainCoreFrameworkProvider, so that field must be assigned first; if the two were
   * swapped, the factory would hold null and fail on its first get(). DoubleCheck.provider makes
   * each getter return one cached instance per component.
   */
  private void initialize(final Builder builder) {
    this.applicationProvider =
        DoubleCheck.provider(ApplicationModule_ProvideApplicationFactory.create(builder.module));

    this.provideChainCoreFrameworkProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideChainCoreFrameworkFactory.create(builder.module));

    // Example: the first walletManager() call runs the module's provideWalletManager with the
    // framework from provideChainCoreFrameworkProvider, creating that framework too if nothing
    // asked for it yet. Later calls return the cached WalletManager without touching the module.
    this.provideWalletManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideWalletManagerFactory.create(
                builder.module, provideChainCoreFrameworkProvider));

    this.provideSettingManagerProvider =
        DoubleCheck.provider(ApplicationModule_ProvideSettingManagerFactory.create(builder.module));

    this.provideAppUtilProvider =
        DoubleCheck.provider(ApplicationModule_ProvideAppUtilFactory.create(builder.module));

    this.provideChainDBProvider =
        DoubleCheck.provider(ApplicationModule_ProvideChainDBFactory.create(builder.module));

    this.provideCenterWalletManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideCenterWalletManagerFactory.create(builder.module));

    this.eosManagerProvider =
        DoubleCheck.provider(ApplicationModule_EosManagerFactory.create(builder.module));
  }

  @Override
  public WalletManager getWalletManager() {
    return provideWalletManagerProvider.get();
  }

  @Override
  public SettingManager getSettingManager() {
    return provideSettingManagerProvider.get();
  }

  @Override
  public AppUtil getAppUtil() {
    return provideAppUtilProvider.get();
  }

  @Override
  public ChainDB getChainDB() {
    return provideChainDBProvider.get();
  }

  @Override
  public CenterWalletManager getCenterWalletManager() {
    return provideCenterWalletManagerProvider.get();
  }

  @Override
  public EOSManager getEOSManager() {
    return eosManagerProvider.get();
  }

  /**
   * getEOSManager, getEosManager and eosManager all read eosManagerProvider, so all three return
   * the same object.
   */
  @Override
  public EOSManager getEosManager() {
    return eosManagerProvider.get();
  }

  @Override
  public ChainDB getDatabase() {
    return provideChainDBProvider.get();
  }

  @Override
  public WalletManager walletManager() {
    return provideWalletManagerProvider.get();
  }

  @Override
  public CenterWalletManager centerWalletManager() {
    return provideCenterWalletManagerProvider.get();
  }

  @Override
  public EOSManager eosManager() {
    return eosManagerProvider.get();
  }

  @Override
  public ChainDB database() {
    return provideChainDBProvider.get();
  }

  /**
   * ChainDB is reachable through four getters (getChainDB, getDatabase, database, appDatabase),
   * all backed by one provider.
   */
  @Override
  public ChainDB appDatabase() {
    return provideChainDBProvider.get();
  }

  @Override
  public SettingManager getUserSettings() {
    return provideSettingManagerProvider.get();
  }

  /**
   * currencyConfig and getUserSettings return the same SettingManager as getSettingManager.
   */
  @Override
  public SettingManager currencyConfig() {
    return provideSettingManagerProvider.get();
  }

  public static final class Builder {
    private ApplicationModule module;

    private Builder() {}

    public ApplicationComponent build() {
      // Building without applicationModule(...) fails here with an IllegalStateException that
      // names the module class, instead of failing later on a null module inside a factory.
      if (module == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // A null argument throws NullPointerException at once. Calling this again replaces the
      // module, and the builder is returned for chaining.
      this.module = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
