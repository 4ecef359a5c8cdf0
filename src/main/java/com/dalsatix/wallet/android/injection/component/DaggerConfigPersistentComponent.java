/*
 * Supplies activities, fragments and dialogs with their presenters, managers and AppUtil, drawing
 * every shared service from an ApplicationComponent. A Builder takes that ApplicationComponent,
 * and construction wires a fixed set of providers once. The manager adapters ask the
 * ApplicationComponent again on every get, while the presenter providers are wrapped in
 * DoubleCheck so each yields one instance for the life of this component. createActivityComponent
 * and createFragmentComponent return inner components that read those outer fields; their inject
 * methods either reuse a cached presenter or build a fresh one per call, then set it, and
 * sometimes a manager or AppUtil, on the target. A null from any ApplicationComponent getter fails
 * with a NullPointerException carrying the shown message.
 */
package com.dalsatix.wallet.android.injection.component;

import com.dalsatix.wallet.android.data.db.ChainDB;
import com.dalsatix.wallet.android.data.managers.CenterWalletManager;
import com.dalsatix.wallet.android.data.managers.EOSManager;
import com.dalsatix.wallet.android.data.managers.SettingManager;
import com.dalsatix.wallet.android.data.managers.WalletManager;
import com.dalsatix.wallet.android.features.base.BaseActivity;
import com.dalsatix.wallet.android.features.base.BaseFragment;
import com.dalsatix.wallet.android.features.center.coin.CenterCoinsManageActivity;
import com.dalsatix.wallet.android.features.center.coin.CenterCoinsManageActivity_MembersInjector;
import com.dalsatix.wallet.android.features.center.coin.CenterCoinsManagePresenter;
import com.dalsatix.wallet.android.features.center.coin.CenterCoinsManagePresenter_Factory;
import com.dalsatix.wallet.android.features.center.login.LoginActivity;
import com.dalsatix.wallet.android.features.center.login.LoginActivity_MembersInjector;
import com.dalsatix.wallet.android.features.center.login.LoginPresenter;
import com.dalsatix.wallet.android.features.center.login.LoginV2Activity;
import com.dalsatix.wallet.android.features.center.login.LoginV2Activity_MembersInjector;
import com.dalsatix.wallet.android.features.center.password.ResetPasswordActivity;
import com.dalsatix.wallet.android.features.center.password.ResetPasswordActivity_MembersInjector;
import com.dalsatix.wallet.android.features.center.password.SetPasswordActivity;
import com.dalsatix.wallet.android.features.center.password.SetPasswordActivity_MembersInjector;
import com.dalsatix.wallet.android.features.center.password.SetPasswordPresenter;
import com.dalsatix.wallet.android.features.center.password.UserSetActivity;
import com.dalsatix.wallet.android.features.center.pay.PayDetailActivity;
import com.dalsatix.wallet.android.features.center.pay.PayOkActivity;
import com.dalsatix.wallet.android.features.center.search.CenterSearchCoinActivity;
import com.dalsatix.wallet.android.features.center.search.CenterSearchCoinActivity_MembersInjector;
import com.dalsatix.wallet.android.features.center.search.CenterSearchCoinPresenter;
import com.dalsatix.wallet.android.features.center.search.CenterSearchCoinPresenter_Factory;
import com.dalsatix.wallet.android.features.center.transaction.CenterCoinSelectActivity;
import com.dalsatix.wallet.android.features.center.transaction.CenterCoinSelectActivity_MembersInjector;
import com.dalsatix.wallet.android.features.center.transaction.receive.CenterReceiveActivity;
import com.dalsatix.wallet.android.features.center.transaction.receive.CenterReceiveActivity_MembersInjector;
import com.dalsatix.wallet.android.features.center.transaction.receive.CenterReceivePresenter;
import com.dalsatix.wallet.android.features.center.transaction.send.CenterSendActivity;
import com.dalsatix.wallet.android.features.center.transaction.send.CenterSendActivity_MembersInjector;
import com.dalsatix.wallet.android.features.center.transaction.send.CenterSendPresenter;
import com.dalsatix.wallet.android.features.center.transaction.send.sendconfirm.CenterSendConfirmDialog;
import com.dalsatix.wallet.android.features.center.transaction.send.sendconfirm.CenterSendConfirmDialog_MembersInjector;
import com.dalsatix.wallet.android.features.center.transaction.send.sendconfirm.CenterSendConfrimPresenter;
import com.dalsatix.wallet.android.features.dapp.pay.PayActivity;
import com.dalsatix.wallet.android.features.dapp.pay.PayActivity_MembersInjector;
import com.dalsatix.wallet.android.features.eos.coin.EosCoinsManageActivity;
import com.dalsatix.wallet.android.features.eos.coin.EosCoinsManageActivity_MembersInjector;
import com.dalsatix.wallet.android.features.eos.coin.EosCoinsManagePresenter;
import com.dalsatix.wallet.android.features.eos.coin.EosCoinsManagePresenter_Factory;
import com.dalsatix.wallet.android.features.eos.recover.EosRecoverActivity;
import com.dalsatix.wallet.android.features.eos.recover.EosRecoverActivity_MembersInjector;
import com.dalsatix.wallet.android.features.eos.resource.ResourceMainActivity;
import com.dalsatix.wallet.android.features.eos.resource.ResourceMainActivity_MembersInjector;
import com.dalsatix.wallet.android.features.eos.resource.ResourcePresenter;
import com.dalsatix.wallet.android.features.eos.search.EosSearchCoinActivity;
import com.dalsatix.wallet.android.features.eos.search.EosSearchCoinActivity_MembersInjector;
import com.dalsatix.wallet.android.features.eos.search.EosSearchCoinPresenter;
import com.dalsatix.wallet.android.features.eos.search.EosSearchCoinPresenter_Factory;
import com.dalsatix.wallet.android.features.eos_v2.EosImportActivity;
import com.dalsatix.wallet.android.features.eos_v2.EosImportActivity_MembersInjector;
import com.dalsatix.wallet.android.features.eos_v2.EosImportPresenter;
import com.dalsatix.wallet.android.features.main.MainActivity;
import com.dalsatix.wallet.android.features.main.MainActivity_MembersInjector;
import com.dalsatix.wallet.android.features.main.MainPresenter;
import com.dalsatix.wallet.android.features.main.MainPresenter_Factory;
import com.dalsatix.wallet.android.features.main.asset.AssetFragment;
import com.dalsatix.wallet.android.features.main.asset.AssetFragment_MembersInjector;
import com.dalsatix.wallet.android.features.main.asset.AssetPresenter;
import com.dalsatix.wallet.android.features.main.dis.DiscoverV2Fragment;
import com.dalsatix.wallet.android.features.main.dis.DiscoverV2Fragment_MembersInjector;
import com.dalsatix.wallet.android.features.main.dis.DiscoverV2Presenter;
import com.dalsatix.wallet.android.features.main.eos.EOSAssetFragment;
import com.dalsatix.wallet.android.features.main.eos.EOSAssetFragment_MembersInjector;
import com.dalsatix.wallet.android.features.main.wallet_b.WalletToBPresenter;
import com.dalsatix.wallet.android.features.main.wallet_b.WalletToBPresenter_Factory;
import com.dalsatix.wallet.android.features.main.wallet_b.WalletsToBFragment;
import com.dalsatix.wallet.android.features.main.wallet_b.WalletsToBFragment_MembersInjector;
import com.dalsatix.wallet.android.features.main.wallets.WalletsFragment;
import com.dalsatix.wallet.android.features.main.wallets.WalletsFragment_MembersInjector;
import com.dalsatix.wallet.android.features.main.wallets.WalletsPresenter;
import com.dalsatix.wallet.android.features.main.wallets.WalletsPresenter_Factory;
import com.dalsatix.wallet.android.features.mnemonic.BackupMnemonicActivity;
import com.dalsatix.wallet.android.features.mnemonic.BackupMnemonicActivity_MembersInjector;
import com.dalsatix.wallet.android.features.mnemonic.BackupMnemonicPresenter;
import com.dalsatix.wallet.android.features.mnemonic.address.AuthGenAddressActivity;
import com.dalsatix.wallet.android.features.mnemonic.address.AuthGenAddressActivity_MembersInjector;
import com.dalsatix.wallet.android.features.mnemonic.confirm.ConfirmMnemonicFragment;
import com.dalsatix.wallet.android.features.mnemonic.confirm.ConfirmMnemonicFragment_MembersInjector;
import com.dalsatix.wallet.android.features.mnemonic.confirm.ConfirmMnemonicPresenter;
import com.dalsatix.wallet.android.features.mnemonic.decript.DecryptMnemonicFragment;
import com.dalsatix.wallet.android.features.mnemonic.decript.DecryptMnemonicFragment_MembersInjector;
import com.dalsatix.wallet.android.features.mnemonic.restore.RestoreMnemonicFragment;
import com.dalsatix.wallet.android.features.mnemonic.restore.RestoreMnemonicFragment_MembersInjector;
import com.dalsatix.wallet.android.features.mnemonic.restore.RestoreMnemonicPresenter;
import com.dalsatix.wallet.android.features.mnemonic.show.ShowMnemonicFragment;
import com.dalsatix.wallet.android.features.mnemonic.show.ShowMnemonicFragment_MembersInjector;
import com.dalsatix.wallet.android.features.mnemonic.show.ShowMnemonicPresenter;
import com.dalsatix.wallet.android.features.otc.OtcMainActivity;
import com.dalsatix.wallet.android.features.otc.OtcMainActivity_MembersInjector;
import com.dalsatix.wallet.android.features.otc.OtcPresenter;
import com.dalsatix.wallet.android.features.otc.advert.AdvertBuyEditActivity;
import com.dalsatix.wallet.android.features.otc.advert.AdvertCreateActivity;
import com.dalsatix.wallet.android.features.otc.advert.AdvertSellEditActivity;
import com.dalsatix.wallet.android.features.otc.order.CertificateInfoActivity;
import com.dalsatix.wallet.android.features.otc.paytype.SelectPayTypeActivity;
import com.dalsatix.wallet.android.features.password.PasswordPresenter;
import com.dalsatix.wallet.android.features.password.PasswordSettingActivity;
import com.dalsatix.wallet.android.features.password.PasswordSettingActivity_MembersInjector;
import com.dalsatix.wallet.android.features.setting.coin.CoinsManageActivity;
import com.dalsatix.wallet.android.features.setting.coin.CoinsManageActivity_MembersInjector;
import com.dalsatix.wallet.android.features.setting.coin.CoinsManagePresenter;
import com.dalsatix.wallet.android.features.setting.coin.CoinsManagePresenter_Factory;
import com.dalsatix.wallet.android.features.setting.search.SearchCoinActivity;
import com.dalsatix.wallet.android.features.setting.search.SearchCoinActivity_MembersInjector;
import com.dalsatix.wallet.android.features.setting.search.SearchCoinPresenter;
import com.dalsatix.wallet.android.features.setting.search.SearchCoinPresenter_Factory;
import com.dalsatix.wallet.android.features.splash.SplashActivity;
import com.dalsatix.wallet.android.features.splash.SplashActivity_MembersInjector;
import com.dalsatix.wallet.android.features.transaction.receive.ReceiveActivity;
import com.dalsatix.wallet.android.features.transaction.receive.ReceiveActivity_MembersInjector;
import com.dalsatix.wallet.android.features.transaction.receive.ReceivePresenter;
import com.dalsatix.wallet.android.features.transaction.send.CoinSelectActivity;
import com.dalsatix.wallet.android.features.transaction.send.CoinSelectActivity_MembersInjector;
import com.dalsatix.wallet.android.features.transaction.send.PayPresenter;
import com.dalsatix.wallet.android.features.transaction.send.SendActivity;
import com.dalsatix.wallet.android.features.transaction.send.SendActivity_MembersInjector;
import com.dalsatix.wallet.android.features.transaction.send.SendPresenter;
import com.dalsatix.wallet.android.features.transaction.send.sendconfirm.SendConfirmDialog;
import com.dalsatix.wallet.android.features.transaction.send.sendconfirm.SendConfirmDialog_MembersInjector;
import com.dalsatix.wallet.android.features.transaction.send.sendconfirm.SendConfrimPresenter;
import com.dalsatix.wallet.android.features.user.BindMobilePhoneActivity;
import com.dalsatix.wallet.android.features.user.BindMobilePhoneActivity_MembersInjector;
import com.dalsatix.wallet.android.features.user.BindMobilephoneDialog;
import com.dalsatix.wallet.android.features.user.BindMobilephoneDialog_MembersInjector;
import com.dalsatix.wallet.android.features.user.BindMobilephonePresenter;
import com.dalsatix.wallet.android.injection.module.ActivityModule;
import com.dalsatix.wallet.android.injection.module.FragmentModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * One instance owns the cached presenters, so those presenters live as long as the caller keeps
 * this object; the activity and fragment components it hands out are light wrappers that read its
 * fields.
 */
public final class DaggerConfigPersistentComponent implements ConfigPersistentComponent {
    /**
     * Cached: the first get() builds MainPresenter and later calls return that same object, for
     * every MainActivity injected through any activity component made from this instance.
     */
    private Provider<MainPresenter> mainPresenter;

    /**
     * Set once in initialize from the builder and read directly by the inner components, both for
     * presenters built on each injection and for AppUtil; build() and the builder setter ensure it
     * is non-null.
     */
    private ApplicationComponent applicationComponent;

    /**
     * Not cached: each get() calls applicationComponent.getWalletManager() again, so whether
     * callers share one WalletManager is decided by the ApplicationComponent.
     */
    private Provider<WalletManager> walletManager;

    /**
     * One CoinsManagePresenter per component, fed by the walletManager adapter.
     */
    private Provider<CoinsManagePresenter> coinsManagePresenter;

    /**
     * ChainDB adapter, passed as an input to the three search presenter factories.
     */
    private Provider<ChainDB> chainDB;

    /**
     * One SearchCoinPresenter per component, built from walletManager and chainDB on its first
     * get().
     */
    private Provider<SearchCoinPresenter> searchCoinPresenter;

    /**
     * CenterWalletManager adapter, uncached like the other manager adapters.
     */
    private Provider<CenterWalletManager> centerWalletManager;

    /**
     * One CenterCoinsManagePresenter per component; it takes the center wallet manager rather than
     * walletManager.
     */
    private Provider<CenterCoinsManagePresenter> centerCoinsManagePresenter;

    /**
     * One CenterSearchCoinPresenter, pairing the center wallet manager with the same chainDB
     * adapter the other search presenters use.
     */
    private Provider<CenterSearchCoinPresenter> centerSearchCoinPresenter;

    /**
     * EOSManager adapter, input to the two EOS presenter providers.
     */
    private Provider<EOSManager> eosManager;

    /**
     * Cached EOS coin-management presenter whose only input is eosManager.
     */
    private Provider<EosCoinsManagePresenter> eosCoinsManagePresenter;

    /**
     * Cached EOS search presenter built from eosManager and chainDB.
     */
    private Provider<EosSearchCoinPresenter> eosSearchCoinPresenter;

    /**
     * SettingManager adapter, shared as input by the two wallet-list presenter providers.
     */
    private Provider<SettingManager> settingManager;

    /**
     * Cached WalletsPresenter. It is a different object from walletToBPresenter even though both
     * take the same settingManager adapter, so WalletsFragment and WalletsToBFragment never share
     * a presenter.
     */
    private Provider<WalletsPresenter> walletsPresenter;

    /**
     * Cached presenter for WalletsToBFragment, separate from walletsPresenter.
     */
    private Provider<WalletToBPresenter> walletToBPresenter;

    /**
     * Private, so instances come only from Builder.build(), which has already checked that the
     * ApplicationComponent is set.
     */
    private DaggerConfigPersistentComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Starting point: call applicationComponent(...) on the returned builder, then build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Fills every provider field in dependency order. Each *_Factory.create call stores the
     * provider object it is handed at that moment. A manager adapter must therefore be assigned
     * before any presenter factory that takes it. If the CoinsManagePresenter factory were created
     * before walletManager was assigned, the factory would hold a null provider and fail on its
     * first get().
     */
    private void initialize(final Builder builder) {

        // MainPresenter_Factory.create() takes no inputs, so it can come first; DoubleCheck builds
        // the presenter on the first get() and caches it.
        this.mainPresenter = DoubleCheck.provider(MainPresenter_Factory.create());
        // Copied to a field because the inner components and the per-injection presenter methods
        // call its getters directly rather than through providers.
        this.applicationComponent = builder.applicationComponent;
        // The adapter only stores the ApplicationComponent and defers getWalletManager() until
        // get(), so nothing is fetched while initializing.
        this.walletManager = new com_dalsatix_wallet_android_injection_component_ApplicationComponent_walletManager(builder.applicationComponent);
        this.coinsManagePresenter = DoubleCheck.provider(CoinsManagePresenter_Factory.create(walletManager));
        // Assigned before the first factory that needs chainDB, the SearchCoinPresenter one.
        this.chainDB = new com_dalsatix_wallet_android_injection_component_ApplicationComponent_chainDB(builder.applicationComponent);
        // Both inputs are providers, so the presenter is built with whatever the
        // ApplicationComponent returns at the first get(). Later gets reuse that presenter even if
        // the ApplicationComponent would now return another manager.
        this.searchCoinPresenter = DoubleCheck.provider(SearchCoinPresenter_Factory.create(walletManager, chainDB));
        // Must precede the two center presenter factories that take this adapter.
        this.centerWalletManager = new com_dalsatix_wallet_android_injection_component_ApplicationComponent_centerWalletManager(builder.applicationComponent);
        this.centerCoinsManagePresenter = DoubleCheck.provider(CenterCoinsManagePresenter_Factory.create(centerWalletManager));
        this.centerSearchCoinPresenter = DoubleCheck.provider(CenterSearchCoinPresenter_Factory.create(centerWalletManager, chainDB));
        // Must precede the two EOS presenter factories that capture it.
        this.eosManager = new com_dalsatix_wallet_android_injection_component_ApplicationComponent_eosManager(builder.applicationComponent);
        this.eosCoinsManagePresenter = DoubleCheck.provider(EosCoinsManagePresenter_Factory.create(eosManager));
        this.eosSearchCoinPresenter = DoubleCheck.provider(EosSearchCoinPresenter_Factory.create(eosManager, chainDB));
        // Set before both presenter factories that take it. Each factory gets its own DoubleCheck,
        // which yields two separate cached presenters.
        this.settingManager = new com_dalsatix_wallet_android_injection_component_ApplicationComponent_settingManager(builder.applicationComponent);
        this.walletsPresenter = DoubleCheck.provider(WalletsPresenter_Factory.create(settingManager));
        this.walletToBPresenter = DoubleCheck.provider(WalletToBPresenter_Factory.create(settingManager));
    }

    /**
     * Returns a new ActivityComponentImpl on every call. Presenters held by the outer cached
     * providers are shared across all such components, while those built by its private methods
     * are new on each injection. Example: two CoinsManageActivity injections through two different
     * activity components receive one CoinsManagePresenter, but two PasswordSettingActivity
     * injections receive two PasswordPresenter objects.
     */
    @Override
    public ActivityComponent createActivityComponent(ActivityModule activityModule) {
        return new ActivityComponentImpl(activityModule);
    }

    /**
     * Same pattern for fragments: each call makes a fresh FragmentComponentImpl that shares the
     * outer cached presenters.
     */
    @Override
    public FragmentComponent createFragmentComponent(FragmentModule fragmentModule) {
        return new FragmentComponentImpl(fragmentModule);
    }

    /**
     * Inner, non-static class, so it reads the enclosing component's applicationComponent and
     * cached providers; it keeps no presenter state of its own.
     */
    private final class ActivityComponentImpl implements ActivityComponent {

        private final ActivityModule activityModule;

        private ActivityComponentImpl(ActivityModule activityModule) {
            // Preconditions.checkNotNull throws NullPointerException on a null module, so
            // createActivityComponent(null) fails at once.
            this.activityModule = Preconditions.checkNotNull(activityModule);
        }

        /**
         * Builds a new PasswordPresenter on every call from four ApplicationComponent getters,
         * evaluated in argument order. The first null result throws NullPointerException with the
         * shown message before any presenter is made.
         */
        private PasswordPresenter passwordPresenter() {
            return new PasswordPresenter(Preconditions.checkNotNull(applicationComponent.getWalletManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getSettingManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getEOSManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getChainDB(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * A new BackupMnemonicPresenter on each call, not cached, so every BackupMnemonicActivity
         * injection gets its own.
         */
        private BackupMnemonicPresenter backupMnemonicPresenter() {
            return new BackupMnemonicPresenter(Preconditions.checkNotNull(applicationComponent.getWalletManager(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * Fresh per ReceiveActivity injection, with WalletManager as its only input.
         */
        private ReceivePresenter receivePresenter() {
            return new ReceivePresenter(Preconditions.checkNotNull(applicationComponent.getWalletManager(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * Takes WalletManager then SettingManager; a new one is made for each SendActivity.
         */
        private SendPresenter sendPresenter() {
            return new SendPresenter(Preconditions.checkNotNull(applicationComponent.getWalletManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getSettingManager(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * Same two inputs as sendPresenter but a distinct PayPresenter type, used only by
         * PayActivity.
         */
        private PayPresenter payPresenter() {
            return new PayPresenter(Preconditions.checkNotNull(applicationComponent.getWalletManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getSettingManager(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * The center receive and send presenters depend only on CenterWalletManager, never on
         * WalletManager.
         */
        private CenterReceivePresenter centerReceivePresenter() {
            return new CenterReceivePresenter(Preconditions.checkNotNull(applicationComponent.getCenterWalletManager(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * New per CenterSendActivity injection; it is not cached like the center coin-management
         * presenter.
         */
        private CenterSendPresenter centerSendPresenter() {
            return new CenterSendPresenter(Preconditions.checkNotNull(applicationComponent.getCenterWalletManager(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * Unlike the EOS send presenter below, takes no EOSManager: only WalletManager,
         * SettingManager and ChainDB, in that order.
         */
        private EosImportPresenter eosImportPresenter() {
            return new EosImportPresenter(Preconditions.checkNotNull(applicationComponent.getWalletManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getSettingManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getChainDB(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * Fully qualified because a SendPresenter from another package is already imported under
         * the short name. This one inserts EOSManager between WalletManager and SettingManager.
         */
        private com.dalsatix.wallet.android.features.eos.transaction.send.SendPresenter eosTransactionSendPresenter() {
            return new com.dalsatix.wallet.android.features.eos.transaction.send.SendPresenter(Preconditions.checkNotNull(applicationComponent.getWalletManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getEOSManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getSettingManager(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * Also fully qualified to avoid the imported ReceivePresenter; it needs only EOSManager
         * and is what EosRecoverActivity receives.
         */
        private com.dalsatix.wallet.android.features.eos.recover.ReceivePresenter eosRecoverReceivePresenter() {
            return new com.dalsatix.wallet.android.features.eos.recover.ReceivePresenter(Preconditions.checkNotNull(applicationComponent.getEOSManager(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * Empty body, and Java picks an overload by the argument's compile-time type. A call such
         * as inject(this) made from BaseActivity code lands here and sets nothing, even when the
         * object is a subclass with its own overload below.
         */
        @Override
        public void inject(BaseActivity activity) {
        }

        @Override
        public void inject(MainActivity activity) {
            // Delegates to injectMainActivity, which uses the cached mainPresenter.
            injectMainActivity(activity);
        }

        @Override
        public void inject(SplashActivity activity) {
            // SplashActivity gets only a WalletManager; see injectSplashActivity.
            injectSplashActivity(activity);
        }

        @Override
        public void inject(PasswordSettingActivity activity) {
            injectPasswordSettingActivity(activity);
        }

        @Override
        public void inject(BackupMnemonicActivity activity) {
            injectBackupMnemonicActivity(activity);
        }

        @Override
        public void inject(ReceiveActivity activity) {
            injectReceiveActivity(activity);
        }

        @Override
        public void inject(SendActivity activity) {
            injectSendActivity(activity);
        }

        @Override
        public void inject(CoinSelectActivity activity) {
            injectCoinSelectActivity(activity);
        }

        /**
         * Routed to the cached CoinsManagePresenter rather than a per-call one.
         */
        @Override
        public void inject(CoinsManageActivity activity) {
            injectCoinsManageActivity(activity);
        }

        @Override
        public void inject(SearchCoinActivity activity) {
            injectSearchCoinActivity(activity);
        }

        @Override
        public void inject(AuthGenAddressActivity activity) {
            injectAuthGenAddressActivity(activity);
        }

        @Override
        public void inject(BindMobilePhoneActivity activity) {
            injectBindMobilePhoneActivity(activity);
        }

        @Override
        public void inject(PayActivity activity) {
            injectPayActivity(activity);
        }

        @Override
        public void inject(LoginActivity activity) {
            injectLoginActivity(activity);
        }

        @Override
        public void inject(LoginV2Activity activity) {
            injectLoginV2Activity(activity);
        }

        @Override
        public void inject(SetPasswordActivity activity) {
            injectSetPasswordActivity(activity);
        }

        @Override
        public void inject(ResetPasswordActivity activity) {
            injectResetPasswordActivity(activity);
        }

        /**
         * The center screens below mirror the plain wallet screens, with the center wallet manager
         * as their dependency.
         */
        @Override
        public void inject(CenterReceiveActivity activity) {
            injectCenterReceiveActivity(activity);
        }

        @Override
        public void inject(CenterSendActivity activity) {
            injectCenterSendActivity(activity);
        }

        @Override
        public void inject(CenterCoinSelectActivity activity) {
            injectCenterCoinSelectActivity(activity);
        }

        @Override
        public void inject(CenterCoinsManageActivity activity) {
            injectCenterCoinsManageActivity(activity);
        }

        @Override
        public void inject(CenterSearchCoinActivity activity) {
            injectCenterSearchCoinActivity(activity);
        }

        @Override
        public void inject(OtcMainActivity activity) {
            injectOtcMainActivity(activity);
        }

        @Override
        public void inject(EosCoinsManageActivity activity) {
            injectEosCoinsManageActivity(activity);
        }

        @Override
        public void inject(EosSearchCoinActivity activity) {
            injectEosSearchCoinActivity(activity);
        }

        /**
         * PayDetailActivity, PayOkActivity, CertificateInfoActivity, the three advert screens,
         * UserSetActivity and SelectPayTypeActivity all have empty inject bodies, so calling
         * inject for them sets no members.
         */
        @Override
        public void inject(PayDetailActivity activity) {

        }

        @Override
        public void inject(PayOkActivity activity) {

        }

        @Override
        public void inject(CertificateInfoActivity activity) {

        }

        @Override
        public void inject(AdvertBuyEditActivity activity) {

        }

        @Override
        public void inject(AdvertSellEditActivity activity) {
        }

        @Override
        public void inject(AdvertCreateActivity activity) {
        }

        @Override
        public void inject(EosImportActivity activity) {
            injectEosImportActivity(activity);
        }

        /**
         * Overload for the EOS SendActivity, told apart from the imported SendActivity by its
         * package.
         */
        @Override
        public void inject(com.dalsatix.wallet.android.features.eos.transaction.send.SendActivity activity) {
            injectEosTransactionSendActivity(activity);
        }

        @Override
        public void inject(EosRecoverActivity activity) {
            injectEosRecoverActivity(activity);
        }

        @Override
        public void inject(UserSetActivity userSetActivity) {

        }

        @Override
        public void inject(SelectPayTypeActivity selectPayTypeActivity) {

        }

        /**
         * ResourceMainActivity gets a presenter with no dependencies; see
         * injectResourceMainActivity.
         */
        @Override
        public void inject(ResourceMainActivity activity) {
            injectResourceMainActivity(activity);
        }

        /**
         * The presenter comes from the cached provider, so every MainActivity injected from this
         * component shares one MainPresenter. SettingManager is fetched from the
         * ApplicationComponent on each call.
         */
        private MainActivity injectMainActivity(MainActivity instance) {
            MainActivity_MembersInjector.injectPresenter(instance, mainPresenter.get());
            MainActivity_MembersInjector.injectSettingManager(instance, Preconditions.checkNotNull(applicationComponent.getSettingManager(), "Cannot return null from a non-@Nullable component method"));
            return instance;
        }

        /**
         * Sets only WalletManager; no presenter is involved.
         */
        private SplashActivity injectSplashActivity(SplashActivity instance) {
            SplashActivity_MembersInjector.injectWalletManager(instance, Preconditions.checkNotNull(applicationComponent.getWalletManager(), "Cannot return null from a non-@Nullable component method"));
            return instance;
        }

        /**
         * passwordPresenter() builds a new presenter for each activity injected.
         */
        private PasswordSettingActivity injectPasswordSettingActivity(PasswordSettingActivity instance) {
            PasswordSettingActivity_MembersInjector.injectPresenter(instance, passwordPresenter());
            return instance;
        }

        private BackupMnemonicActivity injectBackupMnemonicActivity(BackupMnemonicActivity instance) {
            BackupMnemonicActivity_MembersInjector.injectPresenter(instance, backupMnemonicPresenter());
            return instance;
        }

        /**
         * A fresh ReceivePresenter per call.
         */
        private ReceiveActivity injectReceiveActivity(ReceiveActivity instance) {
            ReceiveActivity_MembersInjector.injectPresenter(instance, receivePresenter());
            return instance;
        }

        /**
         * Sets a new SendPresenter and then the ApplicationComponent's AppUtil; AppUtil is
         * null-checked like the managers.
         */
        private SendActivity injectSendActivity(SendActivity instance) {
            SendActivity_MembersInjector.injectPresenter(instance, sendPresenter());
            SendActivity_MembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(applicationComponent.getAppUtil(), "Cannot return null from a non-@Nullable component method"));
            return instance;
        }

        /**
         * Receives both the plain and the center wallet manager, unlike CenterCoinSelectActivity,
         * which gets only the center one.
         */
        private CoinSelectActivity injectCoinSelectActivity(CoinSelectActivity instance) {
            CoinSelectActivity_MembersInjector.injectWalletManager(instance, Preconditions.checkNotNull(applicationComponent.getWalletManager(), "Cannot return null from a non-@Nullable component method"));
            CoinSelectActivity_MembersInjector.injectCenterWalletManager(instance, Preconditions.checkNotNull(applicationComponent.getCenterWalletManager(), "Cannot return null from a non-@Nullable component method"));
            return instance;
        }

        /**
         * Shared CoinsManagePresenter from the cached provider: an activity instance injected
         * later through this same outer component gets the same presenter object as an earlier
         * one.
         */
        private CoinsManageActivity injectCoinsManageActivity(CoinsManageActivity instance) {

            CoinsManageActivity_MembersInjector.injectPresenter(instance, coinsManagePresenter.get());
            return instance;
        }

        private SearchCoinActivity injectSearchCoinActivity(SearchCoinActivity instance) {
            SearchCoinActivity_MembersInjector.injectPresenter(instance, searchCoinPresenter.get());
            return instance;
        }

        /**
         * Like SplashActivity, gets only WalletManager and no presenter.
         */
        private AuthGenAddressActivity injectAuthGenAddressActivity(AuthGenAddressActivity instance) {
            AuthGenAddressActivity_MembersInjector.injectWalletManager(instance, Preconditions.checkNotNull(applicationComponent.getWalletManager(), "Cannot return null from a non-@Nullable component method"));
            return instance;
        }

        /**
         * BindMobilephonePresenter has a no-argument constructor here and is created anew on each
         * injection; the dialog in the fragment component gets its own separate instance.
         */
        private BindMobilePhoneActivity injectBindMobilePhoneActivity(BindMobilePhoneActivity instance) {
            BindMobilePhoneActivity_MembersInjector.injectPresenter(instance, new BindMobilephonePresenter());
            return instance;
        }

        /**
         * Same shape as the send screen: a new PayPresenter plus AppUtil.
         */
        private PayActivity injectPayActivity(PayActivity instance) {
            PayActivity_MembersInjector.injectPresenter(instance, payPresenter());
            PayActivity_MembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(applicationComponent.getAppUtil(), "Cannot return null from a non-@Nullable component method"));
            return instance;
        }

        /**
         * LoginActivity and LoginV2Activity each get their own new LoginPresenter; no presenter is
         * shared between the two screens or across injections.
         */
        private LoginActivity injectLoginActivity(LoginActivity instance) {
            LoginActivity_MembersInjector.injectPresenter(instance, new LoginPresenter());
            return instance;
        }

        private LoginV2Activity injectLoginV2Activity(LoginV2Activity instance) {
            LoginV2Activity_MembersInjector.injectPresenter(instance, new LoginPresenter());
            return instance;
        }

        /**
         * SetPasswordActivity and ResetPasswordActivity both use SetPasswordPresenter, and each
         * injection makes a new one.
         */
        private SetPasswordActivity injectSetPasswordActivity(SetPasswordActivity instance) {
            SetPasswordActivity_MembersInjector.injectPresenter(instance, new SetPasswordPresenter());
            return instance;
        }

        private ResetPasswordActivity injectResetPasswordActivity(ResetPasswordActivity instance) {
            ResetPasswordActivity_MembersInjector.injectPresenter(instance, new SetPasswordPresenter());
            return instance;
        }

        /**
         * New CenterReceivePresenter per call.
         */
        private CenterReceiveActivity injectCenterReceiveActivity(CenterReceiveActivity instance) {
            CenterReceiveActivity_MembersInjector.injectPresenter(instance, centerReceivePresenter());
            return instance;
        }

        /**
         * The center send screen also gets AppUtil, like SendActivity and PayActivity.
         */
        private CenterSendActivity injectCenterSendActivity(CenterSendActivity instance) {
            CenterSendActivity_MembersInjector.injectPresenter(instance, centerSendPresenter());
            CenterSendActivity_MembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(applicationComponent.getAppUtil(), "Cannot return null from a non-@Nullable component method"));
            return instance;
        }

        /**
         * Only the center wallet manager is set; no presenter.
         */
        private CenterCoinSelectActivity injectCenterCoinSelectActivity(CenterCoinSelectActivity instance) {
            CenterCoinSelectActivity_MembersInjector.injectCenterWalletManager(instance, Preconditions.checkNotNull(applicationComponent.getCenterWalletManager(), "Cannot return null from a non-@Nullable component method"));
            return instance;
        }

        /**
         * Cached presenter: later CenterCoinsManageActivity injections from this component receive
         * the same object.
         */
        private CenterCoinsManageActivity injectCenterCoinsManageActivity(CenterCoinsManageActivity instance) {
            CenterCoinsManageActivity_MembersInjector.injectPresenter(instance, centerCoinsManagePresenter.get());
            return instance;
        }

        /**
         * Cached, like the other two search presenters; its inputs are the center wallet manager
         * and chainDB.
         */
        private CenterSearchCoinActivity injectCenterSearchCoinActivity(CenterSearchCoinActivity instance) {
            CenterSearchCoinActivity_MembersInjector.injectPresenter(instance, centerSearchCoinPresenter.get());
            return instance;
        }

        /**
         * OtcPresenter is built with no arguments on each injection.
         */
        private OtcMainActivity injectOtcMainActivity(OtcMainActivity instance) {
            OtcMainActivity_MembersInjector.injectPresenter(instance, new OtcPresenter());
            return instance;
        }

        /**
         * Cached EOS coin-management presenter, shared across injections from this component.
         */
        private EosCoinsManageActivity injectEosCoinsManageActivity(EosCoinsManageActivity instance) {
            EosCoinsManageActivity_MembersInjector.injectPresenter(instance, eosCoinsManagePresenter.get());
            return instance;
        }

        /**
         * Cached EOS search presenter, shared the same way.
         */
        private EosSearchCoinActivity injectEosSearchCoinActivity(EosSearchCoinActivity instance) {
            EosSearchCoinActivity_MembersInjector.injectPresenter(instance, eosSearchCoinPresenter.get());
            return instance;
        }

        /**
         * AppUtil is set before the presenter here, the reverse of the send screens; the presenter
         * is new on each call.
         */
        private EosImportActivity injectEosImportActivity(EosImportActivity instance) {
            EosImportActivity_MembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(applicationComponent.getAppUtil(), "Cannot return null from a non-@Nullable component method"));
            EosImportActivity_MembersInjector.injectPresenter(instance, eosImportPresenter());
            return instance;
        }

        /**
         * Takes and returns the EOS SendActivity; its presenter carries EOSManager in addition to
         * the plain wallet and setting managers.
         */
        private com.dalsatix.wallet.android.features.eos.transaction.send.SendActivity injectEosTransactionSendActivity(com.dalsatix.wallet.android.features.eos.transaction.send.SendActivity instance) {
            com.dalsatix.wallet.android.features.eos.transaction.send.SendActivity_MembersInjector.injectPresenter(instance, eosTransactionSendPresenter());
            com.dalsatix.wallet.android.features.eos.transaction.send.SendActivity_MembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(applicationComponent.getAppUtil(), "Cannot return null from a non-@Nullable component method"));
            return instance;
        }

        private EosRecoverActivity injectEosRecoverActivity(EosRecoverActivity instance) {
            // Receives the EOS-package ReceivePresenter built from EOSManager alone.
            EosRecoverActivity_MembersInjector.injectPresenter(instance, eosRecoverReceivePresenter());
            return instance;
        }

        /**
         * ResourcePresenter is created with no dependencies on each injection.
         */
        private ResourceMainActivity injectResourceMainActivity(ResourceMainActivity instance) {
            ResourceMainActivity_MembersInjector.injectPresenter(instance, new ResourcePresenter());
            return instance;
        }
    }

    /**
     * Fragment and dialog counterpart of ActivityComponentImpl; also inner, so it reads the outer
     * applicationComponent and cached providers.
     */
    private final class FragmentComponentImpl implements FragmentComponent {

        private final FragmentModule fragmentModule;

        private FragmentComponentImpl(FragmentModule fragmentModule) {
            // A null FragmentModule throws NullPointerException here, so
            // createFragmentComponent(null) fails immediately.
            this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
        }

        /**
         * Argument order is SettingManager before WalletManager, the reverse of
         * confirmMnemonicPresenter and restoreMnemonicPresenter.
         */
        private ShowMnemonicPresenter showMnemonicPresenter() {
            return new ShowMnemonicPresenter(Preconditions.checkNotNull(applicationComponent.getSettingManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getWalletManager(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * WalletManager first, then SettingManager; a new presenter per ConfirmMnemonicFragment.
         */
        private ConfirmMnemonicPresenter confirmMnemonicPresenter() {
            return new ConfirmMnemonicPresenter(Preconditions.checkNotNull(applicationComponent.getWalletManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getSettingManager(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * The only fragment presenter taking WalletManager, CenterWalletManager and SettingManager
         * together; built fresh for each AssetFragment.
         */
        private AssetPresenter assetPresenter() {
            return new AssetPresenter(Preconditions.checkNotNull(applicationComponent.getWalletManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getCenterWalletManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getSettingManager(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * Fresh per RestoreMnemonicFragment, with the same inputs and order as
         * confirmMnemonicPresenter.
         */
        private RestoreMnemonicPresenter restoreMnemonicPresenter() {
            return new RestoreMnemonicPresenter(Preconditions.checkNotNull(applicationComponent.getWalletManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getSettingManager(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * One new presenter per SendConfirmDialog, depending on WalletManager only.
         */
        private SendConfrimPresenter sendConfrimPresenter() {
            return new SendConfrimPresenter(Preconditions.checkNotNull(applicationComponent.getWalletManager(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * The center confirm dialog's presenter uses CenterWalletManager only.
         */
        private CenterSendConfrimPresenter centerSendConfrimPresenter() {
            return new CenterSendConfrimPresenter(Preconditions.checkNotNull(applicationComponent.getCenterWalletManager(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * Fully qualified to keep it apart from the imported AssetPresenter; it uses EOSManager
         * where assetPresenter uses CenterWalletManager.
         */
        private com.dalsatix.wallet.android.features.main.eos.AssetPresenter eosAssetPresenter() {
            return new com.dalsatix.wallet.android.features.main.eos.AssetPresenter(Preconditions.checkNotNull(applicationComponent.getWalletManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getEOSManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getSettingManager(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * Empty, and selected by compile-time type: a fragment passed as BaseFragment gets nothing
         * injected, even if it is one of the subclasses below.
         */
        @Override
        public void inject(BaseFragment fragment) {

        }

        /**
         * The overloads below only delegate; all wiring happens in the matching inject* helper.
         */
        @Override
        public void inject(ShowMnemonicFragment fragment) {
            injectShowMnemonicFragment(fragment);
        }

        @Override
        public void inject(ConfirmMnemonicFragment fragment) {
            injectConfirmMnemonicFragment(fragment);
        }

        @Override
        public void inject(AssetFragment fragment) {
            injectAssetFragment(fragment);
        }

        @Override
        public void inject(DiscoverV2Fragment fragment) {
            injectDiscoverV2Fragment(fragment);
        }

        @Override
        public void inject(RestoreMnemonicFragment fragment) {
            injectRestoreMnemonicFragment(fragment);
        }

        @Override
        public void inject(DecryptMnemonicFragment fragment) {
            injectDecryptMnemonicFragment(fragment);
        }

        /**
         * Dialogs are injected through the fragment component too, alongside ordinary fragments.
         */
        @Override
        public void inject(SendConfirmDialog fragment) {
            injectSendConfirmDialog(fragment);
        }

        @Override
        public void inject(CenterSendConfirmDialog fragment) {
            injectCenterSendConfirmDialog(fragment);
        }

        @Override
        public void inject(BindMobilephoneDialog fragment) {
            injectBindMobilephoneDialog(fragment);
        }

        /**
         * Routed to the cached walletsPresenter.
         */
        @Override
        public void inject(WalletsFragment fragment) {
            injectWalletsFragment(fragment);
        }

        @Override
        public void inject(EOSAssetFragment fragment) {
            injectEOSAssetFragment(fragment);
        }

        /**
         * Routed to the cached walletToBPresenter.
         */
        @Override
        public void inject(WalletsToBFragment fragment) {
            injectWalletsToBFragment(fragment);
        }

        private ShowMnemonicFragment injectShowMnemonicFragment(ShowMnemonicFragment instance) {
            ShowMnemonicFragment_MembersInjector.injectPresenter(instance, showMnemonicPresenter());
            return instance;
        }

        private ConfirmMnemonicFragment injectConfirmMnemonicFragment(ConfirmMnemonicFragment instance) {
            ConfirmMnemonicFragment_MembersInjector.injectPresenter(instance, confirmMnemonicPresenter());
            return instance;
        }

        /**
         * AssetFragment gets a new AssetPresenter on each call, plus AppUtil from the
         * ApplicationComponent.
         */
        private AssetFragment injectAssetFragment(AssetFragment instance) {
            AssetFragment_MembersInjector.injectPresenter(instance, assetPresenter());
            AssetFragment_MembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(applicationComponent.getAppUtil(), "Cannot return null from a non-@Nullable component method"));
            return instance;
        }

        /**
         * DiscoverV2Presenter takes no dependencies and is new on each injection.
         */
        private DiscoverV2Fragment injectDiscoverV2Fragment(DiscoverV2Fragment instance) {
            DiscoverV2Fragment_MembersInjector.injectPresenter(instance, new DiscoverV2Presenter());
            return instance;
        }

        private RestoreMnemonicFragment injectRestoreMnemonicFragment(RestoreMnemonicFragment instance) {
            RestoreMnemonicFragment_MembersInjector.injectPresenter(instance, restoreMnemonicPresenter());
            return instance;
        }

        /**
         * Sets only WalletManager, with no presenter, like the splash and address activities.
         */
        private DecryptMnemonicFragment injectDecryptMnemonicFragment(DecryptMnemonicFragment instance) {
            DecryptMnemonicFragment_MembersInjector.injectWalletManager(instance, Preconditions.checkNotNull(applicationComponent.getWalletManager(), "Cannot return null from a non-@Nullable component method"));
            return instance;
        }

        /**
         * New SendConfrimPresenter for each dialog shown and injected.
         */
        private SendConfirmDialog injectSendConfirmDialog(SendConfirmDialog instance) {
            SendConfirmDialog_MembersInjector.injectPresenter(instance, sendConfrimPresenter());
            return instance;
        }

        /**
         * New CenterSendConfrimPresenter per center confirm dialog.
         */
        private CenterSendConfirmDialog injectCenterSendConfirmDialog(CenterSendConfirmDialog instance) {
            CenterSendConfirmDialog_MembersInjector.injectPresenter(instance, centerSendConfrimPresenter());
            return instance;
        }

        private BindMobilephoneDialog injectBindMobilephoneDialog(BindMobilephoneDialog instance) {
            BindMobilephoneDialog_MembersInjector.injectPresenter(instance, new BindMobilephonePresenter());
            return instance;
        }

        /**
         * Uses the cached walletsPresenter, so all WalletsFragment instances injected from this
         * outer component share one presenter.
         */
        private WalletsFragment injectWalletsFragment(WalletsFragment instance) {
            WalletsFragment_MembersInjector.injectPresenter(instance, walletsPresenter.get());
            return instance;
        }

        /**
         * New EOS AssetPresenter per call plus AppUtil, mirroring injectAssetFragment.
         */
        private EOSAssetFragment injectEOSAssetFragment(EOSAssetFragment instance) {
            EOSAssetFragment_MembersInjector.injectPresenter(instance, eosAssetPresenter());
            EOSAssetFragment_MembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(applicationComponent.getAppUtil(), "Cannot return null from a non-@Nullable component method"));
            return instance;
        }

        /**
         * Cached walletToBPresenter plus AppUtil; this presenter is not the one WalletsFragment
         * gets.
         */
        private WalletsToBFragment injectWalletsToBFragment(WalletsToBFragment instance) {
            WalletsToBFragment_MembersInjector.injectPresenter(instance, walletToBPresenter.get());
            WalletsToBFragment_MembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(applicationComponent.getAppUtil(), "Cannot return null from a non-@Nullable component method"));
            return instance;
        }
    }

    /**
     * Adapts ApplicationComponent.getSettingManager() to a Provider, so presenter factories can
     * take the manager lazily. It stores the component and caches nothing, so each get() calls the
     * getter again and null-checks the result.
     */
    private static class com_dalsatix_wallet_android_injection_component_ApplicationComponent_settingManager implements Provider<SettingManager> {

        private final ApplicationComponent applicationComponent;

        /**
         * What the presenter factories call; it simply forwards to settingManager().
         */
        @Override
        public SettingManager get() {
            return settingManager();
        }

        /**
         * Stores the reference without a null check; initialize passes
         * builder.applicationComponent, which build() has already verified.
         */
        com_dalsatix_wallet_android_injection_component_ApplicationComponent_settingManager(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        public SettingManager settingManager() {
            return Preconditions.checkNotNull(applicationComponent.getSettingManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same lazy, uncached adapter shape, for EOSManager.
     */
    private static class com_dalsatix_wallet_android_injection_component_ApplicationComponent_eosManager implements Provider<EOSManager> {

        private final ApplicationComponent applicationComponent;

        @Override
        public EOSManager get() {
            return eosManager();
        }

        com_dalsatix_wallet_android_injection_component_ApplicationComponent_eosManager(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        /**
         * Null results from getEOSManager() throw NullPointerException here, at get() time rather
         * than during initialization.
         */
        public EOSManager eosManager() {
            return Preconditions.checkNotNull(applicationComponent.getEOSManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Uncached adapter for CenterWalletManager, used by the two center presenter factories.
     */
    private static class com_dalsatix_wallet_android_injection_component_ApplicationComponent_centerWalletManager implements Provider<CenterWalletManager> {

        private final ApplicationComponent applicationComponent;

        @Override
        public CenterWalletManager get() {
            return centerWalletManager();
        }

        com_dalsatix_wallet_android_injection_component_ApplicationComponent_centerWalletManager(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        /**
         * Re-queries the ApplicationComponent on every call and null-checks the result.
         */
        public CenterWalletManager centerWalletManager() {
            return Preconditions.checkNotNull(applicationComponent.getCenterWalletManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Uncached adapter for ChainDB, input to all three search presenter factories.
     */
    private static class com_dalsatix_wallet_android_injection_component_ApplicationComponent_chainDB implements Provider<ChainDB> {

        private final ApplicationComponent applicationComponent;

        @Override
        public ChainDB get() {
            return chainDB();
        }

        com_dalsatix_wallet_android_injection_component_ApplicationComponent_chainDB(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        public ChainDB chainDB() {
            // The check runs each time, so a null ChainDB surfaces on the first search presenter's
            // get().
            return Preconditions.checkNotNull(applicationComponent.getChainDB(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Uncached adapter for WalletManager, input to the coin-management and search presenter
     * factories.
     */
    private static class com_dalsatix_wallet_android_injection_component_ApplicationComponent_walletManager implements Provider<WalletManager> {

        private final ApplicationComponent applicationComponent;

        @Override
        public WalletManager get() {
            return walletManager();
        }

        com_dalsatix_wallet_android_injection_component_ApplicationComponent_walletManager(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        public WalletManager walletManager() {
            // Same per-call fetch and null check as the other adapters.
            return Preconditions.checkNotNull(applicationComponent.getWalletManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Collects the one required input, the ApplicationComponent, before any component exists.
     */
    public static final class Builder {

        /**
         * Null until applicationComponent(...) is called; build() rejects that state.
         */
        private ApplicationComponent applicationComponent;

        /**
         * Private; obtain a builder through DaggerConfigPersistentComponent.builder().
         */
        private Builder() {
        }

        /**
         * Each call makes a new component with its own fresh caches, so two components built even
         * from the same builder do not share presenters.
         */
        public ConfigPersistentComponent build() {
            // Example: builder().build() without the setter throws IllegalStateException whose
            // message is the ApplicationComponent canonical name followed by " must be set".
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            // Passes this builder to the constructor, which runs initialize and reads the stored
            // ApplicationComponent.
            return new DaggerConfigPersistentComponent(this);
        }

        /**
         * Rejects null at once with NullPointerException, may be called again to replace the value
         * before build(), and returns this for chaining.
         */
        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
