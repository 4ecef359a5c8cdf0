/*
 * Builds placeholder views for the states of a list: several empty-result variants, an error view
 * with retry, and two loading variants. Every empty or error variant goes through createEmptyView,
 * which fills one shared template with a text, an icon, an optional click listener and a
 * background color. The loading views come from their own layouts. All views are inflated with
 * attachToRoot false: the passed ViewGroup only supplies the context and layout params, and the
 * caller decides where the view is added.
 */
package com.dalsatix.wallet.android.features.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.util.CtxUtil

object CommonViewHelper {
    /**
     * Returns the object itself, so CommonViewHelper.instance and CommonViewHelper refer to the
     * same singleton.
     */
    val instance: CommonViewHelper
        get() = this

    fun getNoTradeRecordsView(viewGroup: ViewGroup): View{
        return createEmptyView(viewGroup, R.string.sys_no_trade_records, R.mipmap.ic_no_record)
    }

    fun getErrorView(viewGroup: ViewGroup, listener: View.OnClickListener?): View{
        return createEmptyView(viewGroup, R.string.sys_error_retry, R.mipmap.ic_error, listener)
    }

    fun getNoRecordsView(viewGroup: ViewGroup, bgColor: Int): View{
        return createEmptyView(viewGroup, R.string.sys_no_records, R.mipmap.ic_no_records, bgColor = bgColor)
    }

    fun getNoTradeRecordsCenterView(viewGroup: ViewGroup): View{
        // Passes plain white explicitly instead of the bg_white default used by the other empty
        // variants.
        return createEmptyView(viewGroup, R.string.sys_no_trade_records, R.mipmap.sys_no_trade_records_center, bgColor = CtxUtil.getColor(R.color.white))
    }

    fun getErrorRetryWhiteView(viewGroup: ViewGroup, listener: View.OnClickListener?): View{
        return createEmptyView(viewGroup, R.string.sys_error_retry, R.mipmap.ic_error, listener, CtxUtil.getColor(R.color.white))
    }


    fun getNoMessageView(viewGroup: ViewGroup): View{
        return createEmptyView(viewGroup, R.string.sys_no_message, R.mipmap.ic_no_message)
    }
    fun getNoAddressView(viewGroup: ViewGroup): View{
        return createEmptyView(viewGroup, R.string.sys_no_address, R.mipmap.ic_no_address )
    }

    /**
     * The defaults give no click handling and a bg_white background. Callers that pass bgColor by
     * name can keep the default listener.
     */
    fun createEmptyView(viewGroup: ViewGroup, textRes: Int, iconRes: Int, listener: View.OnClickListener? = null, bgColor: Int = CtxUtil.getColor(R.color.bg_white)): View{
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.view_empty_template, viewGroup, false)

        val tvEmptyText = view.findViewById<TextView>(R.id.tv_empty_text)
        val ivEmptyIcon = view.findViewById<ImageView>(R.id.iv_empty_icon)
        view.setBackgroundColor(bgColor)
        tvEmptyText.setText(textRes)

        ivEmptyIcon.setImageResource(iconRes)

        // The listener is set on the text and on the icon, not on the root. Taps on the
        // surrounding background do nothing, and a null listener attaches nothing at all.
        listener?.let {
            tvEmptyText.setOnClickListener(it)
            ivEmptyIcon.setOnClickListener(it)
        }
        return view
    }


    fun getLoadingView(viewGroup: ViewGroup): View{
        return LayoutInflater.from(viewGroup.context).inflate(
            R.layout.base_view_loading,
            viewGroup,
            false
        )
    }

    fun getLoadingIconView(viewGroup: ViewGroup):View{
        return LayoutInflater.from(viewGroup.context).inflate(
            R.layout.base_view_loading_icon,
            viewGroup,
            false
        )

    }
}
