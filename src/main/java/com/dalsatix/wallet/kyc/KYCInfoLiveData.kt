/*
 * Fetches the user's KYC info each time an observer becomes active; a failure is only logged,
 * keeping the last value.
 */
package com.dalsatix.wallet.kyc

import android.arch.lifecycle.LiveData
import com.dalsatix.wallet.base.utils.RxUtil
import timber.log.Timber

//当前用户的KYC认证信息
class KYCInfoLiveData : LiveData<KYCInfo>() {
    override fun onActive() {
        KYCApi.getKycInfo().compose(RxUtil.applySchedulers()).subscribe({
            value = it
        }, {
            Timber.d(it.message)
        })
    }
}
