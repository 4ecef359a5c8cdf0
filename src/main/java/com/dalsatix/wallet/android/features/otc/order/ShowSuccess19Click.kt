/*
 * Opens a two-button dialog with the otc_did_get_msg_v2 message and wires its buttons.
 * ShowSuccess19ActionClick sends the order request, and ShowSuccess19DismissClick only closes the
 * dialog. Both listeners share one BaseDialogInfo, whose binder lets each of them dismiss this
 * dialog.
 */
package com.dalsatix.wallet.android.features.otc.order

import android.view.View

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.features.dialog.custom.BaseDialogInfo
import com.dalsatix.wallet.android.features.dialog.custom.CustomDialog
import com.dalsatix.wallet.android.features.dialog.custom.showDialog
import com.dalsatix.wallet.android.util.CtxUtil

/**
 * Shows a two-button dialog; the left listener submits the order update, the right one only closes the dialog.
 */
class ShowSuccess19Click(val activity: OtcOrderDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The cancel slot shows the dialog_confirm label and gets the action listener. The confirm
        // slot shows dialog_cancel and only dismisses.
        showDialog(
            activity,
            R.layout.dialog_2buttons,
            11,
            BaseDialogInfo(CustomDialog.DialogBinder(), CtxUtil.getString2(R.string.dialog_default_title), CtxUtil.getString2(R.string.otc_did_get_msg_v2), cancelText = CtxUtil.getString2(R.string.dialog_confirm), confirmText = CtxUtil.getString2(R.string.dialog_cancel)).also {
                // Passing it lets the listener close this dialog, and passing this gives it the
                // activity.
                it.setCancelListener(ShowSuccess19ActionClick(it, this))
                it.setConfirmListener(ShowSuccess19DismissClick(it))
            }
        )
    }
}
