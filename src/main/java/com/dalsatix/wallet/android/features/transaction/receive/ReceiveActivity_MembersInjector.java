/*
 * Writes a given ReceivePresenter straight into a ReceiveActivity's presenter field.
 */
package com.dalsatix.wallet.android.features.transaction.receive;


public final class ReceiveActivity_MembersInjector {
  public static void injectPresenter(ReceiveActivity instance, ReceivePresenter presenter) {
    instance.presenter = presenter;
  }
}
