/*
 * A full-screen DialogFragment that inflates the data-binding layout whose id is read from its
 * arguments under param_layoutid. Info objects are registered by binding variable id through
 * addDialogInfo before the view exists. onViewCreated runs the onInitView hook and then sets each
 * registered object as a binding variable, giving each one a reference back to this fragment.
 */
package com.dalsatix.wallet.android.features.dialog.custom

import android.content.DialogInterface
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.features.base.BaseDialogFragment

open class CustomFragmentDialog : BaseDialogFragment() {

    protected lateinit var binding: ViewDataBinding

    /**
     * Keyed by binding variable id; adding a second object under the same id replaces the first.
     */
    private val dialogInfos = HashMap<Int, FragmentDialogInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title-less FullscreenDialog style is set in onCreate, before the dialog itself is
        // created.
        setStyle(STYLE_NO_TITLE, R.style.FullscreenDialog)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The window is stretched to match its parent in both directions, and the dialog is then
        // made cancelable by the back key.
        val window = dialog.window

        var params: WindowManager.LayoutParams? = null
        if (window != null) {
            params = window.attributes
            params!!.width = ViewGroup.LayoutParams.MATCH_PARENT
            params!!.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = params
        }


        dialog.setCancelable(true)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Throws if the fragment was created without arguments.
        binding = DataBindingUtil.inflate(inflater, arguments!!.getInt("param_layoutid"), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onInitView()
        bindDialogInfos()
    }

    /**
     * Only objects added before onViewCreated are bound automatically; objects added later need
     * another bindDialogInfos call.
     */
    open fun <T : FragmentDialogInfo> addDialogInfo(id: Int, obj: T): CustomFragmentDialog {
        dialogInfos[id] = obj
        return this
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    protected fun bindDialogInfos() {
        // HashMap order is unspecified, so no binding can rely on another variable being set
        // first.
        for (entry in dialogInfos){


            entry.value.binder.fragment = this@CustomFragmentDialog

            val variableId=entry.key

            binding.setVariable(variableId, entry.value)
            binding.executePendingBindings()
        }

    }

    protected open fun onInitView() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class FragmentDialogBinder {
        var fragment: CustomFragmentDialog? = null
    }

    companion object{

    }
}
