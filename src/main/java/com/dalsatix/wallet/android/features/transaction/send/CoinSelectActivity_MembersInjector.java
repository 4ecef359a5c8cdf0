/*
 * Writes the two wallet managers a CoinSelectActivity uses into its fields, one static setter per
 * field. Each setter only assigns its own field, so they may run in any order.
 */
package com.dalsatix.wallet.android.features.transaction.send;

import com.dalsatix.wallet.android.data.managers.CenterWalletManager;
import com.dalsatix.wallet.android.data.managers.WalletManager;

public final class CoinSelectActivity_MembersInjector {
  public static void injectWalletManager(CoinSelectActivity instance, WalletManager walletManager) {
    instance.walletManager = walletManager;
  }

  public static void injectCenterWalletManager(CoinSelectActivity instance, CenterWalletManager centerWalletManager) {
    instance.centerWalletManager = centerWalletManager;
  }
}
