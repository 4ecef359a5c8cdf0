/*
 * Stores the given CenterWalletManager in the activity's walletManager field. Nothing else is
 * injected into that activity here.
 */
package com.dalsatix.wallet.android.features.center.transaction;

import com.dalsatix.wallet.android.data.managers.CenterWalletManager;

public final class CenterCoinSelectActivity_MembersInjector {
  public static void injectCenterWalletManager(CenterCoinSelectActivity instance, CenterWalletManager centerWalletManager) {
    instance.walletManager = centerWalletManager;
  }
}
