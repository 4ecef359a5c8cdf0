/*
 * Lists the wallet manager's chosen coins and hands the one the user taps back to the calling
 * activity. Each coin is wrapped in a CoinTypeWrapper and rendered through LastAdapter, with its
 * icon loaded by Glide. A tap marks the row selected, puts the coin id under "select_coin_id" with
 * RESULT_OK, and finishes.
 */
package com.dalsatix.wallet.android.features.center.transaction

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.managers.CenterWalletManager
import com.dalsatix.wallet.android.data.model.CoinTypeWrapper
import com.dalsatix.wallet.android.databinding.ActivityCoinSelectBinding
import com.dalsatix.wallet.android.databinding.AdapterCoinBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.util.GlideApp
import com.github.nitrico.lastadapter.LastAdapter
import com.github.nitrico.lastadapter.Type
import javax.inject.Inject

class CenterCoinSelectActivity : BaseActivity() {
    companion object

    @Inject
    lateinit var walletManager: CenterWalletManager

    lateinit var binding: ActivityCoinSelectBinding

    override fun getHeaderTitle(): String {
        return getString(R.string.coin_select)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_coin_select)

        // Injection must happen before walletManager is read below, or the lateinit property
        // throws.
        activityComponent.inject(this)

        binding.rvContent.layoutManager = LinearLayoutManager(this)

        val data = ArrayList<CoinTypeWrapper>()
        val coins = walletManager.chosenCoins
        // Only the final index gets true as the third argument. With three coins, indices 0 and 1
        // get false and index 2 gets true. An empty list yields no rows.
        coins.forEachIndexed { index, coin ->
            data.add(CoinTypeWrapper(coin, false, index == coins.size - 1))
        }

        // 15 is the data-binding variable id the items are bound to
        val adapter = LastAdapter(data, 15)
            .map(CoinTypeWrapper::class.java, Type<AdapterCoinBinding>(R.layout.adapter_coin)
                .a { holder ->
                    GlideApp.with(this@CenterCoinSelectActivity).load(data[holder.adapterPosition].balanceCoin.icon).applyDefaultImage().into(holder.binding.imgCoin)
                }
                .onClick { holder ->
                    data[holder.adapterPosition].isSelected = true
                    // The row is redrawn as selected before the result is set and the activity
                    // finishes.
                    binding.rvContent.adapter!!.notifyItemChanged(holder.adapterPosition)

                    val intent = Intent()
                    // Callers read the chosen id from this key. Leaving without a tap sets no
                    // result data.
                    intent.putExtra("select_coin_id", data[holder.adapterPosition].balanceCoin.id)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                })
        binding.rvContent.adapter = adapter.into(binding.rvContent)
    }
}
