@file:JvmName("CustomDialogKt")

package com.dalsatix.wallet.android.features.dialog.custom

import android.content.Context
import android.support.annotation.LayoutRes
import android.support.annotation.StyleRes
import com.dalsatix.wallet.android.R

/**
 * Creates, binds and shows in that order; binding after show would display an empty layout for a
 * frame.
 */
fun <T : CustomDialog.IDialogInfo> showDialog(context: Context, @LayoutRes layoutId: Int, variableId: Int, bindObj: T, @StyleRes styleId: Int = R.style.BaseChainDialogStyle): CustomDialog {
    val result = CustomDialog(context, layoutId, styleId)
    result.bindInfo(variableId, bindObj)
    result.show()
    return result
}
