/*
 * Static helper that stores a BackupMnemonicPresenter in a BackupMnemonicActivity's presenter
 * field.
 */
package com.dalsatix.wallet.android.features.mnemonic;

public final class BackupMnemonicActivity_MembersInjector {
  public static void injectPresenter(BackupMnemonicActivity instance,
      BackupMnemonicPresenter presenter) {
    instance.presenter = presenter;
  }
}
