/*
 * Assigns the given WalletManager directly to a DecryptMnemonicFragment's walletManager field and
 * does nothing else.
 */
package com.dalsatix.wallet.android.features.mnemonic.decript;

import com.dalsatix.wallet.android.data.managers.WalletManager;

public final class DecryptMnemonicFragment_MembersInjector {
  public static void injectWalletManager(DecryptMnemonicFragment instance, WalletManager walletManager) {
    instance.walletManager = walletManager;
  }
}
