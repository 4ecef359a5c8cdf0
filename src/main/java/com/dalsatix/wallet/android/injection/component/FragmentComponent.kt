/*
 * Dagger subcomponent that field-injects fragments and dialogs; it is created with a
 * FragmentModule through ConfigPersistentComponent.createFragmentComponent. As with the activity
 * component, each overload injects only the members of its declared parameter type. The call site
 * must therefore resolve to the overload for the concrete class.
 */
package com.dalsatix.wallet.android.injection.component

import com.dalsatix.wallet.android.features.base.BaseFragment
import com.dalsatix.wallet.android.features.center.transaction.send.sendconfirm.CenterSendConfirmDialog
import com.dalsatix.wallet.android.features.main.asset.AssetFragment
import com.dalsatix.wallet.android.features.main.dis.DiscoverV2Fragment
import com.dalsatix.wallet.android.features.main.eos.EOSAssetFragment
import com.dalsatix.wallet.android.features.main.wallet_b.WalletsToBFragment
import com.dalsatix.wallet.android.features.main.wallets.WalletsFragment
import com.dalsatix.wallet.android.features.mnemonic.confirm.ConfirmMnemonicFragment
import com.dalsatix.wallet.android.features.mnemonic.decript.DecryptMnemonicFragment
import com.dalsatix.wallet.android.features.mnemonic.restore.RestoreMnemonicFragment
import com.dalsatix.wallet.android.features.mnemonic.show.ShowMnemonicFragment
import com.dalsatix.wallet.android.features.transaction.send.sendconfirm.SendConfirmDialog
import com.dalsatix.wallet.android.features.user.BindMobilephoneDialog
import com.dalsatix.wallet.android.injection.module.FragmentModule

import dagger.Subcomponent

@Subcomponent(modules = [FragmentModule::class])
interface FragmentComponent {

    fun inject(fragment: BaseFragment)

    /**
     * Dialogs share this component with fragments, but each dialog type still needs its own
     * overload.
     */
    fun inject(dialog: CenterSendConfirmDialog)

    fun inject(fragment: AssetFragment)

    fun inject(fragment: DiscoverV2Fragment)

    fun inject(fragment: EOSAssetFragment)

    fun inject(fragment: WalletsToBFragment)

    fun inject(fragment: WalletsFragment)

    /**
     * Each of the four mnemonic steps has its own overload, so the fields each one declares are
     * filled.
     */
    fun inject(fragment: ConfirmMnemonicFragment)
    fun inject(fragment: DecryptMnemonicFragment)
    fun inject(fragment: RestoreMnemonicFragment)
    fun inject(fragment: ShowMnemonicFragment)

    fun inject(dialog: SendConfirmDialog)
    fun inject(dialog: BindMobilephoneDialog)
}
