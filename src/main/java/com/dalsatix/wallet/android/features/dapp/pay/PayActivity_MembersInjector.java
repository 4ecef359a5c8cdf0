/*
 * Static setters that put a PayPresenter and an AppUtil into a PayActivity's fields; each is one
 * assignment, so a later call replaces the earlier value.
 */
package com.dalsatix.wallet.android.features.dapp.pay;

import com.dalsatix.wallet.android.features.transaction.send.PayPresenter;
import com.dalsatix.wallet.android.util.AppUtil;

public final class PayActivity_MembersInjector {
  public static void injectPresenter(PayActivity instance, PayPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAppUtil(PayActivity instance, AppUtil appUtil) {
    instance.appUtil = appUtil;
  }
}
