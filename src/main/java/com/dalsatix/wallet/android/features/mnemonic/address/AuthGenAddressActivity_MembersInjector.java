/*
 * Static helper that writes a WalletManager into an AuthGenAddressActivity's walletManager field
 * and touches nothing else on the activity.
 */
package com.dalsatix.wallet.android.features.mnemonic.address;

import com.dalsatix.wallet.android.data.managers.WalletManager;

public final class AuthGenAddressActivity_MembersInjector {
  public static void injectWalletManager(AuthGenAddressActivity instance,
      WalletManager walletManager) {
    instance.walletManager = walletManager;
  }
}
