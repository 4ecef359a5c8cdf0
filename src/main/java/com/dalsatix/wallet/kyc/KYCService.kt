/*
 * Registers the KYC service; init only logs and sets nothing up.
 */
package com.dalsatix.wallet.kyc

import android.content.Context
import com.dalsatix.component.service.IKYCService
import timber.log.Timber

class KYCService : IKYCService {
    override fun init(context: Context) {
        Timber.i("init service {/service/kyc}")
    }
}
