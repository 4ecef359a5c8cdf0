/*
 * A coin row that shows a hint or the chosen coin's symbol and icon, with an optional divider line
 * below it. The divider's visibility comes from a styled attribute that is read once in the
 * constructor. After that, setCoinType switches between the empty and selected states.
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
import com.dalsatix.wallet.android.util.extensions.hide
import com.dalsatix.wallet.android.util.extensions.show

/**
 * select coin count item
 */
class CoinSelectViewV2 : RelativeLayout {
    constructor(ctx: Context) : this(ctx, null)
    constructor(ctx: Context, set: AttributeSet?) : super(ctx, set) {
        context = ctx
        val typedArray = context.obtainStyledAttributes(set, R.styleable.chain_eos_coin_layout)
        // Index 0 of the styleable. The divider shows when the attribute is absent.
        showLine = typedArray.getBoolean(0, true)
        typedArray.recycle()

        LayoutInflater.from(ctx).inflate(R.layout.widget_coin_select_eos,this)
        tvCoinSymbol = findViewById(R.id.tv_coin_symbol)
        tvCoinName = findViewById(R.id.tv_coin_name)
        imgCoin = findViewById(R.id.img_coin)
        tvEmpty = findViewById(R.id.tv_coin_empty)
        imgArrow = findViewById(R.id.arrow)
        select_line = findViewById(R.id.select_line)

        if (showLine) {
            select_line.show()
        } else {
            select_line.hide()
        }
        setCoinType(null)
    }

    private lateinit var context: Context

    lateinit var tvCoinSymbol: TextView
    lateinit var tvCoinName: TextView
    lateinit var imgCoin: ImageView
    lateinit var tvEmpty: TextView
    lateinit var imgArrow: ImageView
    lateinit var select_line: View

    private var showLine: Boolean = false

    /**
     * Only updates the stored flag. The divider's visibility was applied from this flag in the
     * constructor and is not read again here.
     */
    fun setShowLine(showLine: Boolean) {
        this.showLine = showLine
    }

    fun setHintText(hint: String){
        tvEmpty.text = hint
    }

    fun setCoinType(coin: BalanceCoin?) {
        if (coin == null) {
            tvEmpty.visibility = View.VISIBLE
            tvCoinSymbol.visibility = View.GONE
            tvCoinName.visibility = View.GONE
            // INVISIBLE rather than GONE, so the icon keeps its space and the row does not shift
            // when a coin is chosen.
            imgCoin.visibility = View.INVISIBLE
        } else {
            tvEmpty.visibility = View.GONE
            tvCoinSymbol.visibility = View.VISIBLE
            // The name view stays hidden in both states, even though its text is still filled
            // below.
            tvCoinName.visibility = View.GONE
            imgCoin.visibility = View.VISIBLE

            tvCoinSymbol.text = coin.symbol
            tvCoinName.text = coin.name
            GlideApp.with(this).load(coin.icon).applyDefaultImage().into(imgCoin)
        }
    }
}
