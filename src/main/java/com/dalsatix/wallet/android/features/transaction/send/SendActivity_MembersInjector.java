/*
 * Fills a SendActivity's presenter and appUtil fields from outside, one static setter each, with
 * no checks on the values.
 */
package com.dalsatix.wallet.android.features.transaction.send;

import com.dalsatix.wallet.android.util.AppUtil;

public final class SendActivity_MembersInjector {
  public static void injectPresenter(SendActivity instance, SendPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAppUtil(SendActivity instance, AppUtil appUtil) {
    instance.appUtil = appUtil;
  }
}
