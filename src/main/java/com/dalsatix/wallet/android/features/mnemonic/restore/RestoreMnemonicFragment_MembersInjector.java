/*
 * Assigns the given RestoreMnemonicPresenter directly to a RestoreMnemonicFragment's presenter
 * field.
 */
package com.dalsatix.wallet.android.features.mnemonic.restore;


public final class RestoreMnemonicFragment_MembersInjector {
  public static void injectPresenter(RestoreMnemonicFragment instance, RestoreMnemonicPresenter presenter) {
    instance.presenter = presenter;
  }
}
