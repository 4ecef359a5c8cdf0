/*
 * Sends the order request through centerWalletManager.appealOrder when the dialog's action button
 * is pressed. It reloads the owning activity on success and shows an error on failure.
 */
package com.dalsatix.wallet.android.features.otc.order

import android.view.View

import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.features.dialog.custom.BaseDialogInfo
import com.dalsatix.wallet.android.util.RxUtil

/**
 * info supplies the binder used to close the dialog, and owner supplies the activity and its
 * orderId.
 */
internal class ShowSuccess16ActionClick(private val info: BaseDialogInfo,val owner:ShowSuccess16Click) :  View.OnClickListener {
     override fun onClick(v: View?) {
            ChainApp.app.applicationComponent.centerWalletManager.appealOrder(owner.activity.orderId)
                .compose(RxUtil.schedulersTransformer())
                .subscribe({
                    OtcOrderDetailActivity.reload(owner.activity)
                }, {
                    // Falls back to the sys_error_retry string when the throwable has no message.
                    owner.activity.showError(it.message ?: owner.activity.getString(R.string.sys_error_retry))
                })
           // Runs right after subscribing, so the dialog closes before the request completes.
           info.binder.bindToDialog()?.dismiss()
        }
 }
