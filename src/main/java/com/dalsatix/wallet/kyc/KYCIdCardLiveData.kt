/*
 * Tracks uploaded card photo URLs per CardType. uploadIdCard posts the file, then records the URL
 * in the shared map and feeds it to the caller's observer through a per-type source; a failure
 * hands the observer null.
 */
package com.dalsatix.wallet.kyc

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import com.dalsatix.wallet.base.utils.RxUtil
import timber.log.Timber

//身份证及相关证明正、反和人脸等照片上传进度状态
class KYCIdCardLiveData : MediatorLiveData<MutableMap<CardType, String>>() {
    private val cardLiveDataMap: HashMap<CardType, MutableLiveData<String?>> =
        hashMapOf()

    init {
        value = hashMapOf<CardType, String>()
    }

    fun uploadIdCard(type: CardType, path: String, observer: Observer<String?>) {
        var liveData = cardLiveDataMap[type]
        if (liveData == null) {
            liveData = MutableLiveData()
            cardLiveDataMap[type] = liveData
        }

        KYCApi.uploadFile(path).compose(RxUtil.applySchedulers())
            .subscribe({
                // Removing first avoids MediatorLiveData's exception when a source is re-added
                // with a different observer.
                removeSource(liveData)
                addSource(liveData, observer)
                updateCardUrl(type, it.image_url)
                liveData?.value = it.image_url
            }, {
                Timber.d(it.message)
                observer.onChanged(null)
            })
    }

    fun updateCardUrl(type: CardType, url: String) {
        val newValue = value
        if (newValue != null) {
            newValue[type] = url
            // The map is edited in place but is published only once every CardType has a URL.
            if (newValue.size >= CardType.values().size) {
                value = newValue
            }
        }
    }
}
