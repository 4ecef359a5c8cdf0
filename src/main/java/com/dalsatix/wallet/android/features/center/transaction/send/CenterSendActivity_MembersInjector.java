/*
 * Store the presenter and the AppUtil into the activity's fields. The activity reads both from
 * onCreate onward, once injection has run.
 */
package com.dalsatix.wallet.android.features.center.transaction.send;

import com.dalsatix.wallet.android.util.AppUtil;

public final class CenterSendActivity_MembersInjector {
  public static void injectPresenter(CenterSendActivity instance, CenterSendPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAppUtil(CenterSendActivity instance, AppUtil appUtil) {
    instance.appUtil = appUtil;
  }
}
