/*
 * Opens a two-button prompt on the OTC order detail screen and, once the user agrees, sends a
 * cancel request for the activity's current order, then reloads or reports the error.
 */
package com.dalsatix.wallet.android.features.otc.order

import com.dalsatix.wallet.android.BR
import android.view.View
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.features.dialog.custom.BaseDialogInfo
import com.dalsatix.wallet.android.features.dialog.custom.showDialog
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.RxUtil

/** OTC 订单详情：取消订单。 */
class OtcCancelOrderDialogClickAlt(private val activity: OtcOrderDetailActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Texts are placed crosswise: the confirm text sits in the cancel slot, so agreeing
        // triggers the cancel listener, while the button showing the cancel text only closes the
        // dialog.
        val dialogInfo =
            BaseDialogInfo(
                title = CtxUtil.instance.getString2(R.string.dialog_default_title),
                content = CtxUtil.instance.getString2(R.string.otc_cancel_msg),
                cancelText = CtxUtil.instance.getString2(R.string.dialog_confirm),
                confirmText = CtxUtil.instance.getString2(R.string.dialog_cancel),
            )
        dialogInfo.setCancelListener {
            // Success reloads the order detail; an error shows its message, or the retry text when
            // it carries none.
            ChainApp.app.applicationComponent.centerWalletManager
                .cancelOrder(activity.orderId)
                .compose(RxUtil.schedulersTransformer())
                .subscribe(
                    { OtcOrderDetailActivity.reload(activity) },
                    { t -> activity.showError(t.message ?: activity.getString(R.string.sys_error_retry)) },
                )
            // Dismissal happens immediately, before the cancel request completes.
            dialogInfo.binder.bindToDialog()?.dismiss()
        }
        dialogInfo.setConfirmListener { dialogInfo.binder.bindToDialog()?.dismiss() }
        showDialog(activity, R.layout.dialog_2buttons, BR.info, dialogInfo)
    }
}
