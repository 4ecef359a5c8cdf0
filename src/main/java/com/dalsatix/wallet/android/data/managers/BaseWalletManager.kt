package com.dalsatix.wallet.android.data.managers

import android.content.Context
import android.text.TextUtils
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.data.model.Wallets
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.api.ApiUtils
import com.dalsatix.wallet.base.event.CurrencyUnit
import com.calritor.chainkit.coins.BitCoinMain
import com.calritor.chainkit.coins.EthCoinMain
import com.calritor.chainkit.utils.FormatsUtil
import io.reactivex.Observable
import org.bitcoinj.core.NetworkParameters
import java.math.BigDecimal

abstract class BaseWalletManager {

    protected val balanceCoins = mutableListOf<BalanceCoin>()
    private val settingManager = ChainApp.instance.applicationComponent.settingManager
    private var profit: Profit? = null

    fun setProfit(profit: Profit?) {
        this.profit = profit
    }

    /**
     * Initializes the wallets of this manager.
     */
    abstract fun initWallets(context: Context): Observable<Boolean>

    /**
     * Requests the balances of the coins.
     */
    abstract fun requestBalances(forceRefresh: Boolean = false): Observable<Unit>

    /**
     * Requests the coin list and their balances.
     * @param forceRefresh whether the coin list is refreshed
     * @param refreshBalance whether the balances are refreshed
     */
    abstract fun requestCoinsAndBalances(forceRefresh: Boolean = false, refreshBalance: Boolean = false): Observable<Unit>

    /**
     * 根据currencyUint获取当前的汇率
     */
    fun getCoinRate(coin: BalanceCoin): BigDecimal {
        val currencyUint = settingManager.getLegalTender()
        val rate = if (currencyUint == CurrencyUnit.CNY.name) {
            coin.rateCNY
        } else {
            coin.rateUSD
        }
        // A missing rate falls back to 1, so the amount shown equals the coin amount.
        return BigDecimal(rate ?: "1")
    }

    /**
     * 获取所有选中的资产
     */
    val chosenCoins: List<BalanceCoin> @JvmName("chosenCoins") get() = getChosenCoins()

    fun getChosenCoins(): List<BalanceCoin> {
        // Filters a snapshot, so later changes to balanceCoins do not alter the returned list.
        return ArrayList(balanceCoins).filter {
            it.chosen == 1
        }
    }

    /**
     * Get all assets. Pass the copied object upward to prevent the data from changing up and down
     */
    fun copyBalanceCoins(): ArrayList<BalanceCoin> {
        return ArrayList(balanceCoins)
    }

    /**
     * Get a list of all assets supported for recharge
     */
    fun getDepositEnabledCoins(): List<BalanceCoin> {
        return ArrayList(balanceCoins).filter {
            it.enableDeposit == 1
        }
    }

    /**
     * Get a list of all assets supported for withdrawal
     */
    fun getWithdrawEnabledCoins(): List<BalanceCoin> {
        return ArrayList(balanceCoins).filter {
            it.enableWithdraw == 1
        }
    }

    /**
     * Finds the main ETH coin, the one without a contract address
     */
    fun findEthCoin() = balanceCoins.firstOrNull {
        EthCoinMain.get().symbol == it.symbol && TextUtils.isEmpty(it.contractAddress)
    }

    fun findBitcoinCoin() = balanceCoins.firstOrNull {
        BitCoinMain.get().symbol == it.symbol && TextUtils.isEmpty(it.contractAddress)
    }

    fun getDisplayProfit(): CharSequence? {
        val currencyUint = settingManager.getLegalTender()
        // Null means no profit has been set, which is different from a zero profit.
        if (profit == null) return null

        val isCNYVal = currencyUint == CurrencyUnit.CNY.name
        val status = if (isCNYVal) profit!!.cnyStatus else profit!!.usdStatus
        var displayVal = if (isCNYVal) profit!!.cnyProfit else profit!!.usdProfit
        // A missing profit for the chosen currency shows as "0.00", never null, once a profit
        // object is set.
        if (displayVal == null) {
            displayVal = "0.00"
        }
        //看profit status
        if (!(status?:true)) {
            displayVal = "-$displayVal"
        }
        // 资产隐藏得时候都显示 **
        return if (settingManager.isAssetHidden()) "**" else displayVal
    }

    /**
     * Query coins according to Id, exact query
     */
    open fun findCoinById(id: String) = balanceCoins.find { id == it.id }

    /**
     * Query coins according to contract address, exact query
     */
    fun findCoinByContractAddress(contractAddrss: String) = balanceCoins.find { contractAddrss == it.contractAddress }

    /**
     * Query coins according to symbol, exact query
     */
    fun findCoinBySymbol(symbol: String) = balanceCoins.find { symbol == it.symbol }

    /**
     * Resolves the chain symbol of a coin: USDT maps to BTC, ERC20 tokens to ETH
     */
    fun resolveSymbol(balanceCoin: BalanceCoin): String? {
        // USDT is checked first, so a coin that is both USDT and ERC20 resolves to BTC.
        return when {
            balanceCoin.isUsdt -> BitCoinMain.get().symbol
            balanceCoin.isErc20 -> EthCoinMain.get().symbol
            else -> balanceCoin.symbol
        }
    }

    /**
     * @param id     coinId
     * @return prefix
     */
    fun getPrefixById(id: String): String? = balanceCoins.find { id == it.id }?.prefix

    /**
     * @param prefix        prefix
     * @return coinId of the first matching coin, or an empty string
     */
    open fun getIdByPrefix(prefix: String): String {
        // 去除所有空格
        val pre = prefix.replace(" ", "")
        // Spaces are removed on both sides and case is ignored, so "b tc" matches "BTC"; the first
        // match wins and a null id gives "".
        for (homeCoin in balanceCoins) {
            val tempCode = homeCoin.prefix?.replace(" ", "")
            if (pre.equals(tempCode, ignoreCase = true)) {
                return homeCoin.id ?: ""
            }
        }
        return ""
    }

    /**
     * @param prefix        prefix
     * @return coinId of the first matching chosen coin, or an empty string
     */
    open fun getChosenIdByPrefix(prefix: String): String {
        // 去除所有空格
        val pre = prefix.replace(" ", "")
        // Same matching as getIdByPrefix, but it only searches the chosen coins.
        for (homeCoin in  getChosenCoins()) {
            val tempCode = homeCoin.prefix?.replace(" ", "")
            if (pre.equals(tempCode, ignoreCase = true)) {
                return homeCoin.id ?: ""
            }
        }
        return ""
    }

    /**
     * 根据 coin 来获取 rate（汇率）
     */
    fun getRateForCoin(coin: BalanceCoin): BigDecimal {
        // ERC20 tokens take the ETH rate and USDT the BTC rate; if that main coin is not loaded,
        // the rate is 1.
        val coin = if (coin.isErc20) findEthCoin() else if (coin.isUsdt) findBitcoinCoin() else coin
        return if (coin != null) {
            val currencyUint = settingManager.getLegalTender()
            val rate = if (currencyUint == CurrencyUnit.CNY.name) {
                BigDecimal(coin.rateCNY ?: "1")
            } else {
                BigDecimal(coin.rateUSD ?: "1")
            }

            rate
        } else {
            BigDecimal("1")
        }
    }

    /**
     * The order of the list is HD, cloud, EOS, and each entry appears only when its feature flag
     * is on.
     */
    open fun getWalletList(): ArrayList<Wallets> {
        val walletList = arrayListOf<Wallets>()
        if (ApiUtils.isHdWalletEnabled()) {
            walletList.add(Wallets(R.mipmap.icon_balabces_hd_press, R.string.local_wallet_title,
                    "hd", "0.000", true))
        }
        if (ApiUtils.isCloudWalletEnabled()) {
            walletList.add(Wallets(R.mipmap.icon_balabces_cloud_press,R.string.cloud_wallet_title,
                    "cloud", "0.000", true))
        }
        if (ApiUtils.isEosWalletEnabled()) {
            walletList.add(Wallets(R.mipmap.icon_balabces_eos_press, R.string.eos_wallet_title,
                    "eos", "0.000", true))
        }
        return walletList
    }

    fun isValidAddress(coin: BalanceCoin, address: String) : Observable<Boolean> {
        // The check runs through the shared scheduler transformer instead of on the caller's
        // thread; symbols other than BTC and ETH always pass.
        return Observable.fromCallable {
            when (resolveSymbol(coin)) {
                BitCoinMain.get().symbol -> FormatsUtil.isValidBitcoinAddress(BitCoinMain.get() as NetworkParameters, address)
                EthCoinMain.get().symbol -> {
                    FormatsUtil.isValidEthAddress(address)
                }
                else -> {
                    true
                }
            }
        }.compose(RxUtil.schedulersTransformer())
    }
}
