/*
 * Assigns the given ShowMnemonicPresenter directly to a ShowMnemonicFragment's presenter field.
 */
package com.dalsatix.wallet.android.features.mnemonic.show;


public final class ShowMnemonicFragment_MembersInjector {
  public static void injectPresenter(ShowMnemonicFragment instance, ShowMnemonicPresenter presenter) {
    instance.presenter = presenter;
  }
}
