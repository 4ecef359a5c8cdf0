/*
 * A selectable coin row that shows either a hint text or the chosen coin's symbol, name and icon.
 * The constructor inflates the layout, finds the child views and calls setCoinType(null), so each
 * new instance starts in the hint state until a coin is passed in.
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
class CoinSelectView : RelativeLayout {
    constructor(ctx: Context) : this(ctx, null)
    constructor(ctx: Context, set: AttributeSet?) : super(ctx, set) {
        context = ctx
        LayoutInflater.from(ctx).inflate(R.layout.widget_coin_select,this)
        tvCoinSymbol = findViewById(R.id.tv_coin_symbol)
        tvCoinName = findViewById(R.id.tv_coin_name)
        imgCoin = findViewById(R.id.img_coin)
        tvEmpty = findViewById(R.id.tv_coin_empty)
        imgArrow = findViewById(R.id.arrow)
        setCoinType(null)
    }

    private lateinit var context: Context

    lateinit var tvCoinSymbol: TextView
    lateinit var tvCoinName: TextView
    lateinit var imgCoin: ImageView
    lateinit var tvEmpty: TextView
    lateinit var imgArrow: ImageView


    fun setHintText(hint: String){
        tvEmpty.text = hint
    }

    /**
     * Null shows only the hint. A coin hides the hint, then shows and fills the three coin views.
     * Passing null again hides the coin views but leaves their old text and image in place.
     */
    fun setCoinType(coin: BalanceCoin?) {
        if (coin == null) {
            tvEmpty.visibility = View.VISIBLE
            tvCoinSymbol.visibility = View.GONE
            tvCoinName.visibility = View.GONE
            imgCoin.visibility = View.GONE
        } else {
            tvEmpty.visibility = View.GONE
            tvCoinSymbol.visibility = View.VISIBLE
            tvCoinName.visibility = View.VISIBLE
            imgCoin.visibility = View.VISIBLE

            tvCoinSymbol.text = coin.symbol
            tvCoinName.text = coin.name
            // Loads coin.icon into imgCoin asynchronously. GlideApp.with(this) ties the request to
            // this view's lifecycle.
            GlideApp.with(this).load(coin.icon).applyDefaultImage().into(imgCoin)
        }
    }
}
