/*
 * Static helpers that write a presenter and an AppUtil straight into a WalletsToBFragment's
 * fields. This needs those fields to be reachable from this package.
 */
package com.dalsatix.wallet.android.features.main.wallet_b;

import com.dalsatix.wallet.android.util.AppUtil;

public final class WalletsToBFragment_MembersInjector {
  public static void injectPresenter(WalletsToBFragment instance, WalletToBPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAppUtil(WalletsToBFragment instance, AppUtil appUtil) {
    instance.appUtil = appUtil;
  }
}
