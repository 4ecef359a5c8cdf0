/*
 * Shows one coin's page: a balance header, send and recover buttons, and three transaction-list
 * pages in a ViewPager tied to a tab bar. The coin arrives as a Serializable extra that start puts
 * under extraKey, and it is handed to each page fragment and to the adapter. The activity listens
 * for EosEventTab events on RxBus and stops listening in onDestroy. Code 10 reposts the selected
 * tab index, and code 11 rewrites the balance header from a loaded transaction list.
 */
package com.dalsatix.wallet.android.features.eos.transaction.txlist

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.TabLayout
import android.widget.LinearLayout
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.data.model.EosListTxModel
import com.dalsatix.wallet.android.databinding.ActivityEosTxListBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.eos.getCoinRateText
import com.dalsatix.wallet.android.features.eos.getTxRateText
import com.dalsatix.wallet.android.features.eos.recover.EosRecoverActivity
import com.dalsatix.wallet.android.features.eos.transaction.send.SendActivity
import com.dalsatix.wallet.android.features.eos.transaction.txlist.page.EosPageFragment
import com.dalsatix.wallet.android.features.eos.transaction.txlist.page.ViewPagerAdapter
import com.dalsatix.wallet.android.features.transaction.CoinTradeListActivity
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.extensions.handleScanAction
import com.dalsatix.wallet.base.CtxUtil
import com.dalsatix.wallet.base.EosEventTab
import com.dalsatix.wallet.base.RxBus
import com.just.agentweb.LogUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import android.content.Context

class EosTxSendListActivity : BaseActivity() {

    lateinit var binding:ActivityEosTxListBinding
    var coin: BalanceCoin? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_eos_tx_list)

        // The non-null cast throws when the extra is missing, so past this line coin is never
        // null.
        coin = intent.getSerializableExtra(coinExtraKey) as BalanceCoin

        handleScanAction(this, coin?.symbol, "enter_symbol")

        // Listener
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            val headLayout: LinearLayout = binding.headLayout
            // The offset goes negative as the bar collapses. With a header 200 px tall, the title
            // appears once the offset reaches -100.
            if (i <= -headLayout.height / 2) {
                binding.tvTitle.setText(binding.txCerateCoin.text.toString())
            } else {
                binding.tvTitle.setText("")
            }
        })

        // Each button is enabled only when its flag equals 1; any other value leaves it disabled.
        binding.layoutRecover.isEnabled = coin?.enableDeposit == 1
        binding.layoutSend.isEnabled = coin?.enableWithdraw == 1

        val priceTag =  CtxUtil.getString(R.string.eos_create_account_manager_price_rmb_status_tip_v2)
        // The format gets an empty string as its argument, so its placeholder shows as empty.
        binding.txCeratePrice.text = String.format(priceTag, "")

        binding.txCerateCoin.text = coin?.balancePrice
        binding.txCeratePriceDiscount.text = coin?.let { it.getCoinRateText() }

        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.layoutSend.setOnClickListener {
            SendActivity.start(this, coin?.id, "")
        }

        binding.layoutRecover.setOnClickListener {
            EosRecoverActivity.open(this, coin?.id!!)
        }

        // Page indices 0, 1 and 2 give one page per tab, and each page receives the same coin.
        val fragments = arrayOf(
            EosPageFragment.newInstance(0, this.coin!!),
            EosPageFragment.newInstance(1, this.coin!!),
            EosPageFragment.newInstance(2, this.coin!!)
        )
        val adapter = ViewPagerAdapter(supportFragmentManager, this, fragments)
        adapter.setCoin(coin)

        binding.mainVpContainer.adapter = adapter
        // A limit of 3 keeps all three pages alive, so none is recreated when switching tabs.
        binding.mainVpContainer.offscreenPageLimit = 3

        // Together with the tab listener below, this links both ways: swiping moves the tab and
        // tapping a tab moves the pager.
        binding.mainVpContainer.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(binding.toolbarTab)
        )

        binding.toolbarTab.setOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(binding.mainVpContainer))


        //RxBus
        RxBus.getInstance()
            .observe(EosEventTab::class.java)
            .compose(RxUtil.bindComposite(disposables))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ event ->
                when (event.mCode) {
                    // balance refresh: re-post with the selected tab
                    10 -> {
                        val tabIndex = binding.toolbarTab.getSelectedTabPosition()
                        LogUtils.b("LogUtils","EventEOSBalanceRefresh "+tabIndex)
                        RxBus.getInstance().post(EosEventTab(tabIndex, tabIndex))
                    }
                    // transaction list loaded: update the balance header
                    11 ->{
                        // If mO is not an EosListTxModel the cast throws, and RxJava sends the
                        // error to the empty handler, which ends this subscription.
                        val tx = event.mO as EosListTxModel
                        binding.txCerateCoin.text = tx.toJsonBlance()
                        binding.txCeratePriceDiscount.text = tx.getTxRateText()
                    }

                }
            } ,{})
    }

    companion object {
        private val logTag = "zp::" + CoinTradeListActivity::class.java.simpleName
        private val coinExtraKey = "extra_param_coin"
        private val recordExtraKey = "extra_param_record"

        /**
         * Both start and onCreate use this one key, so writing and reading the coin extra stay in
         * step.
         */
        val extraKey: String
            get() = coinExtraKey

        /**
         * 从其他页面跳转到交易主页
         */
        fun start(context: Context, coin: BalanceCoin) {
            val intent = Intent(context, EosTxSendListActivity::class.java)
            intent.putExtra(extraKey, coin)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the RxBus subscriptions gathered into disposables through bindComposite in
        // onCreate.
        RxBus.dispose(disposables)
    }
}
