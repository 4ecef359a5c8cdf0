/*
 * Calls bindMobile on chainApi once in onCreate with the uid and authCode fields and blank
 * remaining arguments, and sets no layout. A failed request shows an error toast, while a
 * successful result is only passed to isResultApliayBean.
 */
package com.dalsatix.wallet.android.features.main.wallets

import android.os.Bundle
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.extensions.showToast

class CreateLocalTestActivity: BaseActivity() {
    private var local:Boolean = true
    private var uid:String = "100010"
    private var authCode:String = "YOUR_AUTH_CODE"
    companion object {

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val apiInterface = ChainApp.instance.applicationComponent.chainApi
        apiInterface.bindMobile(uid,"", authCode,"").compose(RxUtil.schedulersTransformer()).subscribe({
            it.isResultApliayBean()
        },{
            showToast(this,R.string.error_message)
        })
    }
}
