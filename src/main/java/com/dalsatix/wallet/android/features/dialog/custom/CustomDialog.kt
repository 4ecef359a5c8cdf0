/*
 * A Dialog whose content is a data-binding layout inflated in the constructor, so an info object
 * can be bound through bindInfo before show() triggers onCreate. bindInfo also stores the dialog
 * in the info object's DialogBinder, which lets BaseDialogInfo dismiss or rebind it. onCreate
 * attaches the root, runs the onInitView hook for subclasses, and then ties the dialog's lifetime
 * to the hosting AppCompatActivity if one is found.
 */
package com.dalsatix.wallet.android.features.dialog.custom

import android.app.Dialog
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent
import android.content.Context
import android.content.ContextWrapper
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.annotation.StyleRes
import android.support.v7.app.AppCompatActivity
import com.dalsatix.wallet.android.R

open class CustomDialog : Dialog {
    @LayoutRes
    val layoutId: Int

    @StyleRes
    private val styleId: Int

    protected var binding: ViewDataBinding
        private set

    constructor(context: Context, @LayoutRes layoutId: Int, @StyleRes styleId: Int = R.style.BaseChainDialogStyle) : super(context, styleId) {
        this.layoutId = layoutId
        this.styleId = styleId
        // Inflated with no parent and left unattached; onCreate later sets binding.root as the
        // content view.
        this.binding = DataBindingUtil.inflate(layoutInflater, layoutId, null, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        onInitView()
        // Only a context backed by an AppCompatActivity gets a lifecycle observer; it dismisses the dialog
        // when the activity is destroyed so the window is not left attached.
        val activity = findActivity(context)
        if (activity != null) {
            activity.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy(owner: LifecycleOwner) {
                    dismiss()
                }
            })
        }
    }

    /**
     * Setting variableId and the binder's dialog before setVariable gives the object what it needs
     * for later rebinding. executePendingBindings applies the values at once rather than on the
     * next frame. Returns this for chaining.
     */
    open fun <T : IDialogInfo> bindInfo(variableId: Int, obj: T): CustomDialog {
        obj.variableId = variableId
        obj.binder.dialog = this
        binding.setVariable(variableId, obj)
        binding.executePendingBindings()
        return this
    }

    override fun show() {
        super.show()
    }

    /**
     * Unwraps ContextWrapper layers through baseContext until it finds an AppCompatActivity. A
     * plain Activity or an application context yields null, so no observer is added.
     */
    private fun findActivity(context: Context): AppCompatActivity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is AppCompatActivity) return c
            c = c.baseContext
        }
        return null
    }

    protected open fun onInitView() {

    }

    interface IDialogInfo {
        val binder: DialogBinder
        var variableId: Int?
    }

    /**
     * A mutable holder shared between an info object and the dialog it is bound to; dialog stays
     * null until bindInfo runs.
     */
    class DialogBinder {
        var dialog: CustomDialog? = null

        fun bindToDialog(): CustomDialog? = dialog
    }

}
