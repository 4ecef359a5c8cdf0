/*
 * Lets the user pick one coin from a wallet's chosen coins and returns its id to the caller as an
 * activity result. The static open first asks the wallet manager for the given type to initialise
 * its wallets. It launches the screen, with the type in the "wallet_type" extra, only when that
 * call emits true. A false result or an error shows a toast if the context is a BaseActivity.
 * onCreate reads the extra, picks the local or central manager to match, wraps each chosen coin in
 * a row model and binds the list, and a tap on a row sets RESULT_OK with "select_coin_id" and
 * finishes.
 */
package com.dalsatix.wallet.android.features.transaction.send

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.managers.BaseWalletManager
import com.dalsatix.wallet.android.data.managers.CenterWalletManager
import com.dalsatix.wallet.android.data.managers.WalletManager
import com.dalsatix.wallet.android.data.model.CoinTypeWrapper
import com.dalsatix.wallet.android.databinding.ActivityCoinSelectBinding
import com.dalsatix.wallet.android.databinding.AdapterCoinBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.util.GlideApp
import com.dalsatix.wallet.android.util.WALLET_TYPE
import com.dalsatix.wallet.android.util.extensions.showToast
import com.github.nitrico.lastadapter.LastAdapter
import com.github.nitrico.lastadapter.Type
import io.reactivex.functions.Consumer

class CoinSelectActivity : BaseActivity() {

    companion object {

        fun open(context: Context, walletType:WALLET_TYPE, requestCode: Int) {
            // CLOUD uses the central manager, while LOCAL and any other type use the local one.
            val walletManager: BaseWalletManager = when (walletType) {
                WALLET_TYPE.LOCAL -> {
                    ChainApp.eosAccount.applicationComponent.walletManager()
                }

                WALLET_TYPE.CLOUD -> {
                    ChainApp.eosAccount.applicationComponent.centerWalletManager()
                }
                else -> {
                    ChainApp.eosAccount.applicationComponent.walletManager()
                }
            }

            walletManager.initWallets(context).subscribe(Consumer {
                if (it) {
                    // Only an activity can receive the result, so any other context starts the
                    // screen without a request code and gets no coin id back.
                    if(context is BaseActivity) {
                        val intent = Intent(context, CoinSelectActivity::class.java)
                        intent.putExtra("wallet_type",walletType)
                        context.startActivityForResult(intent, requestCode)
                    }else{
                        val intent = Intent(context, CoinSelectActivity::class.java)
                        intent.putExtra("wallet_type",walletType)
                        context.startActivity(intent)
                    }
                } else {
                    (context as? BaseActivity)?.apply {
                        showToast(R.string.receive_prediction)
                    }
                }
            }, Consumer {
                (context as? BaseActivity)?.apply {
                    showToast(R.string.receive_prediction)
                }
            })
        }

    }

    lateinit var binding: ActivityCoinSelectBinding
    lateinit var walletManager: WalletManager
    lateinit var centerWalletManager: CenterWalletManager

    /**
     * Stays LOCAL when the launching intent carries no WALLET_TYPE extra.
     */
    private var walletType: WALLET_TYPE = WALLET_TYPE.LOCAL

    override fun getHeaderTitle(): String {
        return getString(R.string.coin_select)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_coin_select)

        // Injection must come before the manager choice below, because both lateinit managers are
        // read there and would throw if still unset.
        activityComponent.inject(this)
        (intent.getSerializableExtra("wallet_type") as? WALLET_TYPE)?.let {
            walletType = it
        }
        binding.rvContent.layoutManager = LinearLayoutManager(this)
        var baseWalletManager: BaseWalletManager? = null
        // Any type other than LOCAL, CLOUD included, reads the central manager here.
        baseWalletManager = if (walletType == WALLET_TYPE.LOCAL) {
            walletManager
        } else {
            centerWalletManager
        }
        // If no coins are chosen, the list is empty and nothing sets a result, so leaving the
        // screen returns the default RESULT_CANCELED.
        val coins = baseWalletManager.chosenCoins
        val type = mutableListOf<CoinTypeWrapper>()
        // the last flag marks the final row of the list
        coins.forEachIndexed { index, balanceCoin ->
            type.add(CoinTypeWrapper(balanceCoin, false, index == coins.size - 1))
        }

        val linearAdapter = LastAdapter(type, 15)
                .map(CoinTypeWrapper::class.java, Type<AdapterCoinBinding>(R.layout.adapter_coin)
                        .a {
                            // Each bound row loads the icon of the coin at its adapter position,
                            // which indexes the same list the adapter was built from.
                            GlideApp.with(this@CoinSelectActivity).load(type.get(it.adapterPosition).balanceCoin.icon).applyDefaultImage().into(it.binding.imgCoin)
                        }
                        .onClick {
                            // The row is marked selected and redrawn, then the result is set
                            // before finish, so the caller receives only the id of the tapped
                            // coin.
                            type.get(it.adapterPosition).isSelected = true
                            binding.rvContent.adapter!!.notifyItemChanged(it.adapterPosition)
                            val intent = Intent()
                            intent.putExtra("select_coin_id", type.get(it.adapterPosition).balanceCoin.id)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        })
        binding.rvContent.adapter = linearAdapter.into(binding.rvContent)
    }
}
