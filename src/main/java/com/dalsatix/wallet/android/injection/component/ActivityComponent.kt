/*
 * Dagger subcomponent that performs field injection into activities; it is built with an
 * ActivityModule and obtained through ConfigPersistentComponent.createActivityComponent. Each
 * inject overload fills the @Inject members of its declared parameter type from the bindings this
 * component can see, and an activity must call the overload for its own class. Dagger chooses
 * which members to inject from the declared parameter type, not the runtime class. So every
 * concrete activity with its own @Inject fields needs a dedicated overload here.
 */
package com.dalsatix.wallet.android.injection.component

import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.center.coin.CenterCoinsManageActivity
import com.dalsatix.wallet.android.features.center.login.LoginActivity
import com.dalsatix.wallet.android.features.center.login.LoginV2Activity
import com.dalsatix.wallet.android.features.center.password.ResetPasswordActivity
import com.dalsatix.wallet.android.features.center.password.SetPasswordActivity
import com.dalsatix.wallet.android.features.center.password.UserSetActivity
import com.dalsatix.wallet.android.features.center.pay.PayDetailActivity
import com.dalsatix.wallet.android.features.center.pay.PayOkActivity
import com.dalsatix.wallet.android.features.center.search.CenterSearchCoinActivity
import com.dalsatix.wallet.android.features.center.transaction.CenterCoinSelectActivity
import com.dalsatix.wallet.android.features.center.transaction.receive.CenterReceiveActivity
import com.dalsatix.wallet.android.features.center.transaction.send.CenterSendActivity
import com.dalsatix.wallet.android.features.dapp.pay.PayActivity
import com.dalsatix.wallet.android.features.eos.coin.EosCoinsManageActivity
import com.dalsatix.wallet.android.features.eos.recover.EosRecoverActivity
import com.dalsatix.wallet.android.features.eos.resource.ResourceMainActivity
import com.dalsatix.wallet.android.features.eos.search.EosSearchCoinActivity
import com.dalsatix.wallet.android.features.eos.transaction.send.SendActivity
import com.dalsatix.wallet.android.features.eos_v2.EosImportActivity
import com.dalsatix.wallet.android.features.main.MainActivity
import com.dalsatix.wallet.android.features.mnemonic.BackupMnemonicActivity
import com.dalsatix.wallet.android.features.mnemonic.address.AuthGenAddressActivity
import com.dalsatix.wallet.android.features.otc.OtcMainActivity
import com.dalsatix.wallet.android.features.otc.advert.AdvertBuyEditActivity
import com.dalsatix.wallet.android.features.otc.advert.AdvertCreateActivity
import com.dalsatix.wallet.android.features.otc.advert.AdvertSellEditActivity
import com.dalsatix.wallet.android.features.otc.order.CertificateInfoActivity
import com.dalsatix.wallet.android.features.otc.paytype.SelectPayTypeActivity
import com.dalsatix.wallet.android.features.password.PasswordSettingActivity
import com.dalsatix.wallet.android.features.setting.coin.CoinsManageActivity
import com.dalsatix.wallet.android.features.setting.search.SearchCoinActivity
import com.dalsatix.wallet.android.features.splash.SplashActivity
import com.dalsatix.wallet.android.features.transaction.receive.ReceiveActivity
import com.dalsatix.wallet.android.features.transaction.send.CoinSelectActivity
import com.dalsatix.wallet.android.features.user.BindMobilePhoneActivity

import com.dalsatix.wallet.android.injection.module.ActivityModule
import dagger.Subcomponent

@Subcomponent(modules = [ActivityModule::class])
interface ActivityComponent {

    fun inject(activity: BaseActivity)

    /**
     * These are the activities imported from the center feature packages. A new one needs its
     * import and an overload here so that it does not fall back to the BaseActivity overload.
     */
    fun inject(activity: CenterCoinsManageActivity)
    fun inject(activity: LoginActivity)
    fun inject(activity: LoginV2Activity)
    fun inject(activity: ResetPasswordActivity)
    fun inject(activity: SetPasswordActivity)
    fun inject(activity: UserSetActivity)
    fun inject(activity: PayDetailActivity)
    fun inject(activity: PayOkActivity)
    fun inject(activity: CenterSearchCoinActivity)
    fun inject(activity: CenterCoinSelectActivity)
    fun inject(activity: CenterReceiveActivity)
    fun inject(activity: CenterSendActivity)
    fun inject(activity: PayActivity)

    /**
     * This SendActivity is the imported eos.transaction.send class, which is a different type from
     * the SendActivity injected further down.
     */
    fun inject(activity: EosCoinsManageActivity)
    fun inject(activity: EosRecoverActivity)
    fun inject(activity: ResourceMainActivity)
    fun inject(activity: EosSearchCoinActivity)
    fun inject(activity: SendActivity)

    fun inject(activity: EosImportActivity)

    fun inject(activity: MainActivity)

    /**
     * These are the mnemonic backup and address-generation activities. The fragments of the same
     * mnemonic flow are injected through FragmentComponent instead.
     */
    fun inject(activity: BackupMnemonicActivity)
    fun inject(activity: AuthGenAddressActivity)

    fun inject(activity: OtcMainActivity)
    fun inject(activity: AdvertBuyEditActivity)
    fun inject(activity: AdvertCreateActivity)
    fun inject(activity: AdvertSellEditActivity)
    fun inject(activity: CertificateInfoActivity)
    fun inject(activity: SelectPayTypeActivity)

    fun inject(activity: PasswordSettingActivity)

    fun inject(activity: CoinsManageActivity)
    fun inject(activity: SearchCoinActivity)

    fun inject(activity: SplashActivity)
    fun inject(activity: ReceiveActivity)
    fun inject(activity: CoinSelectActivity)
    /**
     * The name is written fully qualified because its simple name clashes with the imported EOS
     * SendActivity. Both overloads can coexist because their parameter types differ.
     */
    fun inject(activity: com.dalsatix.wallet.android.features.transaction.send.SendActivity)

    fun inject(activity: BindMobilePhoneActivity)

}
