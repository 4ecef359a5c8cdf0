/*
 * View callback that receives the shuffled words to show as tappable tiles.
 */
package com.dalsatix.wallet.android.features.mnemonic.confirm

import com.dalsatix.wallet.android.features.base.MvpView

interface ConfirmMnemonicMvpView : MvpView {
    fun showShuffledWords(shuffleWords: MutableList<String>)
}
