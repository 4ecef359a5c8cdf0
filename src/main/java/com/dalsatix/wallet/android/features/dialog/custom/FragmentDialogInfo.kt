/*
 * Holds the text and click listeners a fragment dialog displays. The confirm, cancel and error
 * labels default to string resources read through the application object when an instance is
 * built, and the default close action dismisses the fragment that the binder points to.
 */
package com.dalsatix.wallet.android.features.dialog.custom

import android.view.View
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R

open class FragmentDialogInfo(

        val binder: CustomFragmentDialog.FragmentDialogBinder = CustomFragmentDialog.FragmentDialogBinder(),
        open var title: String = "",
        private val content: String = "",
        open var closeListener: View.OnClickListener = View.OnClickListener {
            /**
             * The binder's fragment is read at click time, not at construction, so the binder must
             * be attached by then; while it is null the click does nothing.
             */
            binder.fragment?.dismiss()
        },
        private val subtitle: String = "",
        private val confirm: String = ChainApp.app.resources.getString(R.string.dialog_confirm),
        private val cancel: String = ChainApp.app.resources.getString(R.string.dialog_cancel),
        private val error: String = ChainApp.app.resources.getString(R.string.dialog_error),
        private val confirmListener: View.OnClickListener? = null,
        private val cancelListener: View.OnClickListener? = null)
