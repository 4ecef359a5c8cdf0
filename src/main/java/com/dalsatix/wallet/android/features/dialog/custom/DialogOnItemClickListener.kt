package com.dalsatix.wallet.android.features.dialog.custom

import android.view.View

/**
 * Return true when the click is consumed, false to let the dialog's default handling run.
 */
interface DialogOnItemClickListener<T> {
    /**
     * Callback method to be invoked when a item in this dialog has been
     * clicked.
     *
     * @param dialog The CustomDialog where the click happened.
     * @param v The view within the CustomDialog that was clicked (this
     *            will be a view provided by the adapter)
     * @param item The item in position to clicked
     *
     * @return true if you have consumed the click, false if not
     *
     */
    fun onItemClick(dialog: CustomDialog, v: View, item: T): Boolean
}
