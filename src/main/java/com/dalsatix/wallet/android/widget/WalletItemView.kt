/*
 * Renders one wallet card in two states: layout_enable, which shows the wallet's total assets and
 * a "more" button, and layout_disable, which has a flat fill and its own click listener.
 * setWalletType stores the type in walletType, sets the icon, titles and asset hint, and paints
 * layout_enable's gradient. setWalletEnable reads walletType to pick its icons, name and manager
 * screen, so setWalletType should run first; until then walletType stays LOCAL. On LOCAL and CLOUD
 * cards, the bottom strip colours come from ApiUtils.isEosEnabled(), not from the card's own type.
 */
package com.dalsatix.wallet.android.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.EosManagerModel
import com.dalsatix.wallet.android.features.eos.getEosAccountName
import com.dalsatix.wallet.android.features.eos.pay.CloudAccountManagerActivity
import com.dalsatix.wallet.android.features.eos.pay.EosAccountManagerActivity
import com.dalsatix.wallet.android.features.eos.pay.HdManagerActivity
import com.dalsatix.wallet.android.features.main.wallet_b.view.ViewLineTop
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.WALLET_TYPE
import com.dalsatix.wallet.android.util.extensions.hide
import com.dalsatix.wallet.android.util.extensions.show
import com.dalsatix.wallet.api.ApiUtils

class WalletItemView @JvmOverloads constructor(ctx: Context, set: AttributeSet? = null) :
    FrameLayout(ctx, set) {

    init {
        // Inflating with this as the root attaches the layout's views to this FrameLayout, which
        // is what lets every later findViewById on this view find them.
        LayoutInflater.from(ctx).inflate(R.layout.widget_wallet_item, this)
        findViewById<RelativeLayout>(R.id.layout_disable).background = GradientDrawable().apply {
            setColor(Color.parseColor("#F3F3F3"))
        }
    }

    /**
     * Only setWalletType writes this, and setWalletEnable branches on it, so calling
     * setWalletEnable first renders the LOCAL branch.
     */
    private var walletType = WALLET_TYPE.LOCAL

    /**
     * Rewrites only the asset hint with a new unit, using the same format string setWalletType
     * uses, and leaves the icon, titles and gradient as they are.
     */
    fun setDisplayStyle(unit: String) {
        findViewById<TextView>(R.id.tv_asset_desc).text =
            String.format(CtxUtil.instance.getString2(R.string.wallet_assert_tips), unit)
    }

    /**
     * All three branches fill the same views. The final else covers every type except LOCAL and
     * CLOUD, so EOS and NONE both get the EOS icon and titles.
     */
    fun setWalletType(type: WALLET_TYPE, unit: String) {
        walletType = type
        // Every branch passes path type 1 to layout_bottom_bg, while setWalletEnable passes 0 to
        // layout_bottom_enable_bg.
        this.findViewById<ViewLineTop>(R.id.layout_bottom_bg).setPathType(1)
        if (WALLET_TYPE.LOCAL == type) {
            this.findViewById<ImageView>(R.id.iv_wallet_icon)
                .setImageResource(R.mipmap.icon_balances_hd_nor)
            findViewById<TextView>(R.id.tv_wallet_guide).text =
                CtxUtil.instance.getString2(R.string.local_wallet_title)
            findViewById<TextView>(R.id.tv_wallet_create).text =
                CtxUtil.instance.getString2(R.string.wallet_create_import)
            findViewById<TextView>(R.id.tv_asset_desc).text = String.format(
                CtxUtil.instance.getString2(R.string.wallet_assert_tips),
                unit
            )
            val background = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                    Color.parseColor("#6D717A"), Color.parseColor("#333537")
                )
            )
            this.findViewById<FrameLayout>(R.id.layout_enable).background = background
            // Both cases pass a colour resource id, not a colour int. With EOS enabled the strip
            // gets the EOS blue; otherwise getBgColorRes(NONE) falls to the transparent resource.
            if (ApiUtils.isEosEnabled()) {
                this.findViewById<ViewLineTop>(R.id.layout_bottom_bg)
                    .setBgColor(getBgColorRes(WALLET_TYPE.EOS))
            } else {
                this.findViewById<ViewLineTop>(R.id.layout_bottom_bg)
                    .setBgColor(getBgColorRes(WALLET_TYPE.NONE))
            }
        } else if (WALLET_TYPE.CLOUD == type) {
            this.findViewById<ImageView>(R.id.iv_wallet_icon)
                .setImageResource(R.mipmap.icon_balances_cloud_nor)
            findViewById<TextView>(R.id.tv_wallet_guide).text =
                CtxUtil.instance.getString2(R.string.cloud_wallet_title)
            findViewById<TextView>(R.id.tv_wallet_create).text =
                CtxUtil.instance.getString2(R.string.wallet_login_register)
            findViewById<TextView>(R.id.tv_asset_desc).text = String.format(
                CtxUtil.instance.getString2(R.string.wallet_assert_tips),
                unit
            )
            val background = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                    Color.parseColor("#0B317A"), Color.parseColor("#1B53BD")
                )
            )
            this.findViewById<FrameLayout>(R.id.layout_enable).background = background
            if (ApiUtils.isEosEnabled()) {
                this.findViewById<ViewLineTop>(R.id.layout_bottom_bg)
                    .setBgColor(getBgColorRes(WALLET_TYPE.EOS))
            } else {
                this.findViewById<ViewLineTop>(R.id.layout_bottom_bg)
                    .setBgColor(getBgColorRes(WALLET_TYPE.NONE))
            }
        } else {
            // Any type that is neither LOCAL nor CLOUD lands here and is drawn as the EOS card.
            this.findViewById<ImageView>(R.id.iv_wallet_icon)
                .setImageResource(R.mipmap.icon_balances_eos_nor)
            findViewById<TextView>(R.id.tv_wallet_guide).text =
                CtxUtil.instance.getString2(R.string.eos_wallet_title)
            findViewById<TextView>(R.id.tv_wallet_create).text =
                CtxUtil.instance.getString2(R.string.wallet_create_import)
            findViewById<TextView>(R.id.tv_asset_desc).text = String.format(
                CtxUtil.instance.getString2(R.string.wallet_assert_tips),
                unit
            )
            val background = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                    Color.parseColor("#030303"), Color.parseColor("#252526")
                )
            )

            if (ApiUtils.isEosEnabled()) {
                this.findViewById<ViewLineTop>(R.id.layout_bottom_bg)
                    .setBgColor(R.color.bg_white)
            } else {
                this.findViewById<ViewLineTop>(R.id.layout_bottom_bg)
                    .setBgColor(R.color.bg_white)
            }
            this.findViewById<FrameLayout>(R.id.layout_enable).background = background
        }
    }

    /**
     * Returns a colour resource id that callers hand to ViewLineTop.setBgColor. NONE, and any type
     * without its own case, maps to the transparent resource.
     */
    fun getBgColorRes(type: WALLET_TYPE): Int {
        return when (type) {
            WALLET_TYPE.EOS -> R.color.base_blue_eos
            WALLET_TYPE.LOCAL -> R.color.base_blue_hd
            WALLET_TYPE.CLOUD -> R.color.base_blue_cloud
            else -> {
                R.color.chain_transparent_wallet_bg_nor
            }
        }
    }

    /**
     * The create text and the loading row always end up with opposite visibility: true shows the
     * loader, false shows the text.
     */
    fun setEOSLoading(show: Boolean) {
        if (show) {
            findViewById<TextView>(R.id.tv_wallet_create).visibility =
                View.GONE
            findViewById<LinearLayout>(R.id.loading).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_wallet_create).visibility =
                View.VISIBLE
            findViewById<LinearLayout>(R.id.loading).visibility = View.GONE
        }
    }


    /**
     * Only visibility changes here, and the contents of both layouts stay as they were.
     */
    fun setWalletDisable() {
        findViewById<RelativeLayout>(R.id.layout_disable).show()
        findViewById<FrameLayout>(R.id.layout_enable).hide()
    }

    /**
     * When omitted, value and btcValue default to string resources read on each call, and unit to
     * "". For example, unit "$" and value "10.00" show the total label followed by " $10.00". With
     * the defaults, the label is followed by a space and then the empty-assets string.
     */
    fun setWalletEnable(
        value: String = CtxUtil.instance.getString2(R.string.wallets_assets_empty),
        btcValue: String = CtxUtil.instance.getString2(R.string.wallets_assets_empty_btc),
        unit: String = "",
        userName: String = ""
    ) {
        findViewById<FrameLayout>(R.id.layout_enable).show()
        findViewById<RelativeLayout>(R.id.layout_disable).hide()
        this.findViewById<ViewLineTop>(R.id.layout_bottom_enable_bg).setPathType(0)
        when (walletType) {
            WALLET_TYPE.LOCAL -> {
                findViewById<ImageView>(R.id.im_wallet_icon)
                    .setImageResource(R.mipmap.icon_balances_hd_press)
                findViewById<ImageView>(R.id.im_wallet_icon_tips)
                    .setImageResource(R.mipmap.watermark_balabces_hd)
                findViewById<TextView>(R.id.tv_wallet_name).text = CtxUtil.instance.getString2(
                    R.string.local_wallet_title
                )
                // Inside the EOS check, LOCAL passes 2 and CLOUD passes 3 to setBg_Color. Every
                // other path in this method passes 0.
                if (ApiUtils.isEosEnabled()) {
                    this.findViewById<ViewLineTop>(R.id.layout_bottom_enable_bg)
                        .setBgColor(getBgColorRes(WALLET_TYPE.EOS))
                    this.findViewById<ViewLineTop>(R.id.layout_bottom_enable_bg).setBg_Color(2)
                } else {
                    this.findViewById<ViewLineTop>(R.id.layout_bottom_enable_bg)
                        .setBgColor(getBgColorRes(WALLET_TYPE.NONE))
                    this.findViewById<ViewLineTop>(R.id.layout_bottom_enable_bg).setBg_Color(0)
                }
                // The lambda captures this call's btcValue, unit and value, so the manager screen
                // gets the text that was shown. Calling again replaces the listener with new
                // values.
                findViewById<ImageView>(R.id.img_more).setOnClickListener {
                    HdManagerActivity.start(context, EosManagerModel(btcValue, " $unit$value"))
                }
            }

            WALLET_TYPE.CLOUD -> {
                findViewById<ImageView>(R.id.im_wallet_icon)
                    .setImageResource(R.mipmap.icon_balances_cloud_press)
                findViewById<ImageView>(R.id.im_wallet_icon_tips)
                    .setImageResource(R.mipmap.watermark_balabces_cloud)
                findViewById<TextView>(R.id.tv_wallet_name).text = CtxUtil.instance.getString2(
                    R.string.cloud_wallet_title
                )
                if (ApiUtils.isEosEnabled()) {
                    this.findViewById<ViewLineTop>(R.id.layout_bottom_enable_bg)
                        .setBgColor(getBgColorRes(WALLET_TYPE.EOS))
                    this.findViewById<ViewLineTop>(R.id.layout_bottom_enable_bg).setBg_Color(3)
                } else {
                    this.findViewById<ViewLineTop>(R.id.layout_bottom_enable_bg)
                        .setBgColor(getBgColorRes(WALLET_TYPE.NONE))
                    this.findViewById<ViewLineTop>(R.id.layout_bottom_enable_bg).setBg_Color(0)
                }
                findViewById<ImageView>(R.id.img_more).setOnClickListener {
                    CloudAccountManagerActivity.start(context, EosManagerModel(btcValue, " $unit$value"))
                }
            }

            else -> {
                findViewById<ImageView>(R.id.im_wallet_icon)
                    .setImageResource(R.mipmap.icon_balances_eos_press)
                findViewById<ImageView>(R.id.im_wallet_icon_tips)
                    .setImageResource(R.mipmap.watermark_balabces_eos)
                // The EOS card takes its name from getEosAccountName(true) instead of a fixed
                // string resource.
                findViewById<TextView>(R.id.tv_wallet_name).text = getEosAccountName(true)
                if (ApiUtils.isEosEnabled()) {
                    this.findViewById<ViewLineTop>(R.id.layout_bottom_enable_bg)
                        .setBgColor(R.color.bg_white)
                } else {
                    this.findViewById<ViewLineTop>(R.id.layout_bottom_enable_bg)
                        .setBgColor(R.color.bg_white)
                }
                this.findViewById<ViewLineTop>(R.id.layout_bottom_enable_bg).setBg_Color(0)
                findViewById<ImageView>(R.id.img_more).setOnClickListener {
                    EosAccountManagerActivity.start(context, EosManagerModel(btcValue, " $unit$value"))
                }
            }
        }

        // This runs after the when, so every wallet type gets the same "total + unit + value"
        // text.
        findViewById<TextView>(R.id.tv_asset).text = CtxUtil.instance.getString2(
            R.string.wallets_assets_total
        ) + " $unit$value"
    }

    /**
     * Separate from setEOSLoading: this toggles only the progress bar and leaves the create text
     * alone.
     */
    fun setLoading(show: Boolean) {
        findViewById<ProgressBar>(R.id.progressbar).visibility = if (show) View.VISIBLE else View.GONE

    }

    /**
     * Each state layout keeps its own listener, so the one that fires depends on which layout
     * setWalletEnable or setWalletDisable last left showing.
     */
    fun setOnItemClickListener(enableListener: OnClickListener, disableListener: OnClickListener) {
        findViewById<FrameLayout>(R.id.layout_enable).setOnClickListener(enableListener)
        findViewById<RelativeLayout>(R.id.layout_disable).setOnClickListener(disableListener)
    }


}
