/*
 * Holds the texts and click listeners that a CustomDialog layout binds to, with default texts read
 * from app string resources when the object is constructed. Its binder receives the dialog
 * reference only when CustomDialog.bindInfo runs, so dismissing and rebinding take effect only
 * after that.
 */
package com.dalsatix.wallet.android.features.dialog.custom

import android.view.View
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R

/**
 * The default closeListener dismisses whichever dialog the binder points to at click time, and
 * does nothing before binding.
 */
open class BaseDialogInfo(override val binder: CustomDialog.DialogBinder = CustomDialog.DialogBinder(),
                          open var title: String = "",
                          open var content: String = "",
                          open val closeListener: View.OnClickListener = View.OnClickListener { binder?.dialog?.dismiss() },
                          override var variableId: Int? = null,
                          private val subtitle: String = "",
                          var confirmText: String = ChainApp.app.resources.getString(R.string.dialog_confirm),
                          var cancelText: String = ChainApp.app.resources.getString(R.string.dialog_cancel),
                          var errorText: String = ChainApp.app.resources.getString(R.string.dialog_error),
                          @set:JvmName("assignConfirmListener") var confirmListener: View.OnClickListener? = null,
                          @set:JvmName("assignCancelListener") var cancelListener: View.OnClickListener? = null) : CustomDialog.IDialogInfo {
    var image: String = ""

    fun setConfirmListener(listener: View.OnClickListener?) {
        confirmListener = listener
    }

    fun setCancelListener(listener: View.OnClickListener?) {
        cancelListener = listener
    }

    // Does nothing until variableId is set; otherwise it sets this object as the binding variable
    // again so the layout reads changed fields.
    fun bindToDialog() {
        variableId?.let {
            binder?.dialog?.bindInfo<BaseDialogInfo>(it, this)
        }
    }

    fun dismissDialog() {
        binder?.dialog?.dismiss()
    }
}
