/*
 * Stores the given presenter in the activity's presenter field.
 */
package com.dalsatix.wallet.android.features.center.coin;


public final class CenterCoinsManageActivity_MembersInjector {
  public static void injectPresenter(CenterCoinsManageActivity instance, CenterCoinsManagePresenter presenter) {
    instance.presenter = presenter;
  }
}
