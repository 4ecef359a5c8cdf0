/*
 * The view contract for the main screen, used by MainPresenter.
 */
package com.dalsatix.wallet.android.features.main

import com.dalsatix.wallet.android.features.base.MvpView

interface MainMvpView : MvpView {
    fun openBackupScreen()
}
