/*
 * A single shared LiveData of account info. While it has active observers it subscribes to
 * ChainApi.getAccountInfo() and posts each result's userInfo; when the last observer leaves it
 * disposes that subscription. Derived LiveData expose the auth type and level converted to enums.
 */
package com.dalsatix.wallet.android.data.model

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Transformations
import com.dalsatix.wallet.android.data.remote.ChainApi
import io.reactivex.disposables.Disposable
import timber.log.Timber

object AccountInfoLiveData : LiveData<AccountInfo>() {

    var composites:Disposable? = null

    override fun onActive() {
        composites = ChainApi.getAccountInfo()
                .subscribe({
                    // postValue hands the value to the main thread, so the subscription may emit
                    // on any thread.
                    postValue(it.userInfo)
                },{
                    Timber.d(it.message)
                })
    }

    override fun onInactive() {
        // Each reactivation makes a new request, since onActive replaces this handle.
        composites?.dispose()
    }

    fun mapAuthType(): LiveData<KYCAuthType> { return Transformations.map(this,{
        KYCAuthType.valueOF(it.authType) })
    }

    fun mapAuthLevel(): LiveData<KYCAuthLevel> {
        return Transformations.map(this,{ KYCAuthLevel.valueOF(it.authLevel) })
    }
}
