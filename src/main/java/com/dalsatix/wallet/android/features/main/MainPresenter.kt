/*
 * Inspects the launch extras handed over by MainActivity and tells the attached view to open the
 * backup screen when asked.
 */
package com.dalsatix.wallet.android.features.main

import android.os.Bundle

import com.dalsatix.wallet.android.features.base.BasePresenter

class MainPresenter() : BasePresenter<MainMvpView>() {

    override fun attachView(mvpView: MainMvpView) {
        super.attachView(mvpView)
    }

    fun handleIntentExtras(extras: Bundle){
        // An absent "need_show_backup" flag counts as false, so no backup screen opens.
        if(extras.getBoolean("need_show_backup", false)){
            mvpView.openBackupScreen()
        }
    }
}
