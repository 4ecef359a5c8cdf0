/*
 * A process-wide singleton that lazily creates both KYC LiveData holders on first access. Every
 * screen gets the same instances, so their state outlives any one activity.
 */
package com.dalsatix.wallet.kyc

import android.arch.lifecycle.ViewModel

//KYC相关的Model
object KYCStore : ViewModel() {
    private val kycInfoLiveDataLazy: Lazy<KYCInfoLiveData> = lazy {
        KYCInfoLiveData()
    }

    private val kycIdCardLiveDataLazy: Lazy<KYCIdCardLiveData> =
        lazy {
            KYCIdCardLiveData()
        }

    //当前登录的KYC认证信息
    val kycInfoLiveData : KYCInfoLiveData
        get() = kycInfoLiveDataLazy.value

    //身份证及相关证明正、反和人脸等照片上传进度状态
    val kycIdCardLiveData: KYCIdCardLiveData
        get() = kycIdCardLiveDataLazy.value
}
