/*
 * Callback for a tapped row in a fragment list dialog.
 */
package com.dalsatix.wallet.android.features.dialog.custom

import android.view.View

interface FragmentDialogOnItemClickListener<T> {
    /**
     * Returning true makes ListSFragmentDialog keep its current selection.
     */
    fun onItemClick(dialog: CustomFragmentDialog, view: View, item: T): Boolean
}
