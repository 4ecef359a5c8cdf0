/*
 * Assigns the given ConfirmMnemonicPresenter directly to a ConfirmMnemonicFragment's presenter
 * field.
 */
package com.dalsatix.wallet.android.features.mnemonic.confirm;


public final class ConfirmMnemonicFragment_MembersInjector {
  public static void injectPresenter(ConfirmMnemonicFragment instance, ConfirmMnemonicPresenter presenter) {
    instance.presenter = presenter;
  }
}
