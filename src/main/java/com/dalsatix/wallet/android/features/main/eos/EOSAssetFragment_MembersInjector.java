/*
 * Static setters that write a presenter and an app utility straight into an asset fragment's
 * fields, one setter per field.
 */
package com.dalsatix.wallet.android.features.main.eos;

import com.dalsatix.wallet.android.util.AppUtil;

public final class EOSAssetFragment_MembersInjector {

    public static void injectPresenter(EOSAssetFragment instance, AssetPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectAppUtil(EOSAssetFragment instance, AppUtil appUtil) {
        instance.appUtil = appUtil;
    }
}
