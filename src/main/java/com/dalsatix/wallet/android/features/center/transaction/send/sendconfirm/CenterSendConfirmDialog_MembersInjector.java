/*
 * Stores the given presenter in the dialog's presenter field.
 */
package com.dalsatix.wallet.android.features.center.transaction.send.sendconfirm;

public final class CenterSendConfirmDialog_MembersInjector {
  public static void injectPresenter(CenterSendConfirmDialog instance, CenterSendConfrimPresenter presenter) {
    instance.presenter = presenter;
  }
}
