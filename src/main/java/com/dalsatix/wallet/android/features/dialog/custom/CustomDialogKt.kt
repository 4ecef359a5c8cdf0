/*
 * Top-level helpers that create a CustomDialog, bind one info object to it and show it, exposed to
 * Java as CustomDialogKt.
 */
@file:JvmName("CustomDialogKt")

package com.dalsatix.wallet.android.features.dialog.custom

import android.content.Context
import android.support.annotation.LayoutRes
import android.support.annotation.StyleRes
import android.view.WindowManager
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.dalsatix.wallet.android.R

fun <T : CustomDialog.IDialogInfo> showDialog(context: Context, @LayoutRes layoutId: Int, variableId: Int, bindObj: T, @StyleRes styleId: Int = R.style.BaseChainDialogStyle): CustomDialog {
    val result = CustomDialog(context, layoutId, styleId)
    // Binding happens before show() so the first onCreate already displays the bound values.
    result.bindInfo(variableId, bindObj)
    result.show()
    return result
}

fun <T : CustomDialog.IDialogInfo> Context.showDialog(@LayoutRes layoutId: Int, platform: Int, dialogInfo: T): CustomDialog =
    showDialog(this, layoutId, platform, dialogInfo)

/**
 * Dapp authorisation dialog: the info is bound as usual and the dapp icon is loaded from imageUrl.
 */
fun Context.showDappDialog(@LayoutRes layoutId: Int, platform: Int, dialogInfo: BaseDialogInfo, imageUrl: String): CustomDialog {
    val dialog = showDialog(this, layoutId, platform, dialogInfo)
    // Called after show() so the window exists and this width overrides the dialog style. The icon
    // lookup also needs the content set by onCreate, and Glide is skipped when the layout has no
    // img_app_icon.
    dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    dialog.findViewById<ImageView>(R.id.img_app_icon)?.let { Glide.with(this).load(imageUrl).into(it) }
    return dialog
}
