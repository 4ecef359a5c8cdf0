/*
 * Looks up strings, formatted strings, drawables and colors through the Application stored by
 * BaseApp, so callers need no Context of their own. Every lookup calls context(), so it throws if
 * BaseApp has not attached its context yet.
 */
package com.dalsatix.wallet.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat

object CtxUtil {
    /**
     * Lets Java callers write CtxUtil.instance.
     */
    @JvmField val instance = this
    fun context(): Context {
        return BaseApp.getAppInstance()
    }

    fun getString(@StringRes id : Int) : String{
        return context().getString(id)
    }

    fun getString2(@StringRes id : Int) : String = getString(id)

    fun getString3(@StringRes id : Int) : String = getString(id)

    /**
     * Arguments are Strings only, so the resource's placeholders must accept strings, such as %s.
     */
    fun getFormattedString(@StringRes stringId : Int, vararg args: String) : String{
        return context().getString(stringId, *args)
    }

    fun getDrawable(@DrawableRes drawableId: Int) : Drawable?{
        return ContextCompat.getDrawable(context(),drawableId)
    }

    fun color(@ColorRes colorId: Int) : Int = getColor(colorId)

    fun getColor(@ColorRes colorId: Int) : Int{
        return ContextCompat.getColor(context(),colorId)
    }
}
