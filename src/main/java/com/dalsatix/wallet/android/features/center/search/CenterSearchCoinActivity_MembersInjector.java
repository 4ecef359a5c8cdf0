/*
 * Stores the given presenter in the activity's presenter field.
 */
package com.dalsatix.wallet.android.features.center.search;


public final class CenterSearchCoinActivity_MembersInjector {
  public static void injectPresenter(CenterSearchCoinActivity instance, CenterSearchCoinPresenter presenter) {
    instance.presenter = presenter;
  }
}
