/*
 * Click listener that dismisses the SimpleDialog it was built with, whichever view was clicked.
 */
package com.dalsatix.wallet.android.features.otc.order

import android.view.View

import com.dalsatix.wallet.android.features.dialog.SimpleDialog

internal class ShowSuccess2DismissClick(private val dialog:SimpleDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
