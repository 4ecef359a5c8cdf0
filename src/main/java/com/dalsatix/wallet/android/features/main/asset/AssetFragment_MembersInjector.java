/*
 * Sets the presenter and the AppUtil onto an AssetFragment's fields, one static method for each,
 * and each assigns the given object directly.
 */
package com.dalsatix.wallet.android.features.main.asset;

import com.dalsatix.wallet.android.util.AppUtil;

public final class AssetFragment_MembersInjector {
  public static void injectPresenter(AssetFragment instance, AssetPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAppUtil(AssetFragment instance, AppUtil appUtil) {
    instance.appUtil = appUtil;
  }
}
