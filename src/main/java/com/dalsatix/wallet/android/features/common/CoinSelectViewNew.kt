/*
 * A compact coin row that shows either a hint or the chosen coin's symbol and icon, with no name
 * line. It inflates its own layout, finds the children and starts empty through setCoinType(null).
 */
package com.dalsatix.wallet.android.features.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.util.GlideApp

/**
 * select coin count item
 */
class CoinSelectViewNew : RelativeLayout {
    constructor(ctx: Context) : this(ctx, null)
    constructor(ctx: Context, set: AttributeSet?) : super(ctx, set) {
        context = ctx
        LayoutInflater.from(ctx).inflate(R.layout.widget_coin_select_new,this)
        tvCoinSymbol = findViewById(R.id.tv_coin_symbol)
        imgCoin = findViewById(R.id.img_coin)
        tvEmpty = findViewById(R.id.tv_coin_empty)
        imgArrow = findViewById(R.id.arrow)
        setCoinType(null)
    }

    private lateinit var context: Context

    lateinit var tvCoinSymbol: TextView
    lateinit var imgCoin: ImageView
    lateinit var tvEmpty: TextView
    lateinit var imgArrow: ImageView


    fun setHintText(hint: String){
        tvEmpty.text = hint
    }

    /**
     * Null turns the hint on and sets the symbol and icon to GONE, so they take no space. A coin
     * reverses this and fills the symbol and icon.
     */
    fun setCoinType(coin: BalanceCoin?) {
        if (coin == null) {
            tvEmpty.visibility = View.VISIBLE
            tvCoinSymbol.visibility = View.GONE
            imgCoin.visibility = View.GONE
        } else {
            tvEmpty.visibility = View.GONE
            tvCoinSymbol.visibility = View.VISIBLE
            imgCoin.visibility = View.VISIBLE
            tvCoinSymbol.text = coin.symbol
            // The image loads asynchronously, so the icon can appear after the symbol text.
            GlideApp.with(this).load(coin.icon).applyDefaultImage().into(imgCoin)
        }
    }
}
