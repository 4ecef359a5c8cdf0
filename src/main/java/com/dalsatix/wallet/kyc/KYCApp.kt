package com.dalsatix.wallet.kyc

import android.app.Application
import com.dalsatix.wallet.base.ModuleInitializer
import timber.log.Timber

/**
 * Start-up hook of the KYC module, created by AppConfig from its class name. The module keeps no
 * global state to set up: its screens are reached by ARouter and its data loads on demand
 * (KYCStore), so both hooks only mark the module as started.
 */
class KYCApp : ModuleInitializer {
    override fun onModuleInit(application: Application) {
        Timber.d("init module kyc")
    }

    override fun onModulePostInit(application: Application) {
    }
}
