/*
 * Closes the dialog behind the given BaseDialogInfo when clicked, through its binder.
 */
package com.dalsatix.wallet.android.features.otc.order

import android.view.View

import com.dalsatix.wallet.android.features.dialog.custom.BaseDialogInfo

internal class ShowSuccess16DismissClick(private val info: BaseDialogInfo) :  View.OnClickListener {
    override fun onClick(v: View?) {
        // If bindToDialog() returns null, the click does nothing.
        info.binder.bindToDialog()?.dismiss()
    }
}
