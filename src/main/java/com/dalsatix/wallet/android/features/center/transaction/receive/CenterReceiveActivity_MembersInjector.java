/*
 * Stores the given presenter in the activity's presenter field.
 */
package com.dalsatix.wallet.android.features.center.transaction.receive;


public final class CenterReceiveActivity_MembersInjector {
  public static void injectPresenter(CenterReceiveActivity instance, CenterReceivePresenter presenter) {
    instance.presenter = presenter;
  }
}
