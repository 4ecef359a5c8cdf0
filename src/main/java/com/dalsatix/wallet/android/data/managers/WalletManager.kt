/*
 * Keeps one in-memory HD wallet and a list of coin balances, and wraps wallet work in RxJava
 * Observables, most of them passed through RxUtil.schedulersTransformer. To create or restore a
 * wallet, the English and Chinese word lists are loaded, the Wallet is built, and
 * authenticateWallet then fetches a nonce, signs it, trades it for a session token, registers
 * unregistered receive addresses and saves. Balances come from LocalApi into balanceCoins, and
 * each update posts EventBalanceRefresh.FROM_CACHE so listeners reread the list. Signing looks up
 * the coin wallet for a BalanceCoin, where USDT maps to the Bitcoin wallet and ERC20 tokens map to
 * the Ethereum wallet. Many methods dereference wallet with !!, so create, restore or
 * loadWalletFromStorage must have run first.
 */
package com.dalsatix.wallet.android.data.managers

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.data.model.DataAfterTransaction
import com.dalsatix.wallet.android.data.model.DataPreTransaction
import com.dalsatix.wallet.android.data.model.DataRegistAddress
import com.dalsatix.wallet.android.data.model.PreTransactionFromOutput
import com.dalsatix.wallet.android.data.model.RateConfig
import com.dalsatix.wallet.android.data.model.SymbolAddress
import com.dalsatix.wallet.android.data.model.WalletTopBean
import com.dalsatix.wallet.android.data.remote.ChainApi
import com.dalsatix.wallet.android.data.remote.LocalApi
import com.dalsatix.wallet.android.features.common.ChainProgressDialog
import com.dalsatix.wallet.android.features.dapp.TransactionNetwork
import com.dalsatix.wallet.android.features.main.asset.AssetFragment
import com.dalsatix.wallet.android.features.transaction.send.PendingTransaction
import com.dalsatix.wallet.android.features.zxing.encode.QRCodeEncoder
import com.dalsatix.wallet.android.net.ConvertByJackson
import com.dalsatix.wallet.android.net.Urls
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.android.util.ReflectionUtils
import com.dalsatix.wallet.android.util.ResourceUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.extensions.withLimit
import com.dalsatix.wallet.api.ApiUtils
import com.dalsatix.wallet.api.CmdException
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.event.EventBalanceRefresh
import com.calritor.chainkit.ChainCoreFramework
import com.calritor.chainkit.coins.BitCoinMain
import com.calritor.chainkit.coins.EthCoinMain
import com.calritor.chainkit.coins.base.CoinType
import com.calritor.chainkit.utils.MnemonicCode
import com.calritor.chainkit.utils.TransactionOutPointConnected
import com.calritor.chainkit.wallet.Wallet
import com.calritor.chainkit.wallet.base.Address
import com.calritor.chainkit.wallet.base.ITransact
import com.calritor.chainkit.wallet.bitfamily.BitWallet
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.zxing.BarcodeFormat
import com.just.agentweb.LogUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import org.bitcoinj.core.Coin
import org.bitcoinj.core.Transaction
import org.bitcoinj.core.TransactionOutput
import org.web3j.crypto.RawTransaction
import org.web3j.protocol.Web3jFactory
import org.web3j.protocol.core.DefaultBlockParameterName
import org.web3j.protocol.core.methods.response.EthSendTransaction
import org.web3j.protocol.http.HttpService
import timber.log.Timber
import trust.web3.core.entity.Message
import trust.web3.core.util.Hex
import java.math.BigInteger
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 * The context is used to open the word-list assets. chainCoreFramework supplies the supported coin
 * types and holds hdWallet, which is cleared when authentication fails.
 */
class WalletManager(
    private val context: Context,
    private val chainCoreFramework: ChainCoreFramework
) : BaseWalletManager() {

    /**
     * Filled from the JSON cached under "conifg" during construction, then replaced when
     * getRateConfig answers. It stays null if the cache is missing or fails to parse and the
     * request has not succeeded.
     */
    var rateConfig: RateConfig? = null

    /**
     * Null until getWalletTopConfig answers, because it is never cached.
     */
    var walletTopBean: WalletTopBean? = null

    /**
     * wallet for manage
     */
    var wallet: Wallet? = null

    /**
     * Holds the seed encoded with the Chinese word list. Set by createWallet, and by
     * decryptHDWallet when exportWords is true.
     */
    var mnemonicWords: List<String>? = null

    /**
     * Holds the English words for the seed, set at the same points as mnemonicWords.
     */
    var seedWords: List<String>? = null

    /**
     * Word lists are cached after the first getMnemonicCodes call. Both cnMc and enMc must be
     * non-null for the cached path; otherwise both are loaded again.
     */
    private var cnMc: MnemonicCode? = null

    private var enMc: MnemonicCode? = null

    /**
     * The cached config is applied synchronously. The three requests below finish later and
     * overwrite fields and preferences whenever they complete.
     */
    init {
        val configString = PrefsUtil.instance.getString("conifg", "")
        if (!TextUtils.isEmpty(configString)) {
            try {
                rateConfig = ConvertByJackson.fromJson(configString, RateConfig::class.java)
                // When otcConfig is present, the cached value is copied into
                // AssetFragment.layoutMode before any network config arrives.
                rateConfig!!.otcConfig?.also { AssetFragment.layoutMode = it }
            } catch (e: Exception) {
                // A corrupt cache is only logged, and rateConfig stays null.
                Timber.e(e)
            }
        }

        ChainApi.getSupportCurrencies()
            .compose(RxUtil.schedulersTransformer()).subscribe({
                // Both lists are stored as JSON strings under these keys.
                PrefsUtil.instance.putString("support_currencies", ConvertByJackson.toJson(it.currencys))
                PrefsUtil.instance.putString("symbols_precision", ConvertByJackson.toJson(it.symbols))
            }, { error -> Timber.e(error) })


        ChainApi.getRateConfig()
            .compose(RxUtil.schedulersTransformer()).subscribe({
                this.rateConfig = it
                PrefsUtil.instance.setTermsOfServiceUrl("https://support.example/hc/en-us/articles/terms-of-service")
                // A null or empty userHelpUrl falls back to Urls.MINE_HELPER_CENTER, so the temp
                // string is set either way.
                if (!it.userHelpUrl.isNullOrEmpty())
                    PrefsUtil.instance.setTempString(it.userHelpUrl ?: "")
                else
                    PrefsUtil.instance.setTempString(Urls.MINE_HELPER_CENTER)

                // The whole response is cached under the same "conifg" key that init reads at
                // startup.
                PrefsUtil.instance.putString("conifg", ConvertByJackson.toJson(it))
            }, { error -> Timber.e(error) })


        ChainApi.getWalletTopConfig()
            .compose(RxUtil.schedulersTransformer()).subscribe({
                this.walletTopBean = it
            }, { error -> Timber.e(error) })

        RxBus.instance.getInstance().observe(EventBalanceRefresh::class.java).subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Only FROM_NET triggers a refetch. The FROM_CACHE events this class posts after
                // each list update are ignored here, so posting them does not loop back.
                if (it == EventBalanceRefresh.FROM_NET) {
                    // Both results and errors go to empty consumers, so failures are silent.
                    requestCoinsAndBalances().subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
                }
            }

    }

    /**
     * Edits the shared balanceCoins list in place, so holders of that list see the new contents.
     * It then announces the cached list, calls requestBalances, and sends the new coin order to
     * the server through syncCoinVisibility.
     */
    fun replaceBalances(newBalances: List<BalanceCoin>) {
        (balanceCoins as ArrayList<BalanceCoin>).also { list ->
            list.clear()
            list.addAll(newBalances)
        }
        RxBus.instance.getInstance().post(EventBalanceRefresh.FROM_CACHE)
        requestBalances().subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
        syncCoinVisibility()
    }

    /**
     * it will get wallet from storage.
     */
    fun loadWalletFromStorage(): Observable<Boolean> {
        return Observable
            .fromCallable(Callable {
                // This runs on the scheduler from schedulersTransformer. A failed restore becomes
                // error -11 instead of a false value, so subscribers only ever receive true.
                wallet = Wallet.restoreFromStorage()
                if (wallet == null) {
                    throw CmdException(-11, ResourceUtil.instance.string(R.string.wallet_cant_find_in_storage))
                }
                true
            }).compose(RxUtil.schedulersTransformer())
    }


    /**
     * create wallet by mnemonic,will return an Observable and
     * you should subscribe it,if all is good,the wallet field
     * will be created and you can visit it
     */
    fun restoreWallet(username: String, wordList: List<String>): Observable<Wallet> {
        return getMnemonicCodes().map {
            // A first word that is not English means the phrase is read as Chinese: it is turned
            // into entropy with cnMc and encoded again with enMc. The wallet is therefore always
            // built from English words, and a 12-word Chinese phrase becomes the 12 English words
            // for the same entropy. An empty wordList throws at wordList[0] and reaches
            // subscribers as an error.
            if (!ResourceUtil.instance.isEnglish(wordList[0])) {
                wallet = Wallet.createWallet(username, null, enMc?.toMnemonic(cnMc?.toEntropy(wordList)), enMc)
            } else {
                // The password is null here, and the "restore" path of authenticateWallet does not
                // save.
                wallet = Wallet.createWallet(username, null, wordList, enMc)
            }
        }.flatMap { authenticateWallet("restore") }.compose(RxUtil.schedulersTransformer())
    }

    /**
     * Emits false without an error when no wallet is loaded. Otherwise it sets the password and
     * persists the session values and the wallet through saveWallet.
     */
    fun changePassword(password: String): Observable<Boolean> {
        return Observable.fromCallable(Callable {
            if (wallet != null) {
                wallet!!.setPassword(password)
                saveWallet()
                return@Callable true
            }
            false
        }).compose(RxUtil.schedulersTransformer())
    }

    /**
     * Random words come from index 0 of getMnemonicCodes, which is the English list. The password
     * is set right away, and authentication runs as "create", which saves the wallet.
     */
    fun createWallet(username: String, password: String): Observable<Wallet> {

        return getMnemonicCodes()
            .map { mnemonicCodes -> Wallet.createRandomWords(mnemonicCodes[0]) }
            .map { words ->
                wallet = Wallet.createWallet(username, password, words, enMc)
                seedWords = words
                // The same seed is encoded with the Chinese list, so both word forms are available
                // for display.
                mnemonicWords = cnMc?.toMnemonic(wallet?.seed)

            }
            .flatMap { authenticateWallet("create") }.compose(RxUtil.schedulersTransformer())

    }

    fun authenticateWallet(type: String): Observable<Wallet> {
        // wallet?.xpub!! is evaluated when the method is called. A null wallet therefore throws
        // right here instead of passing through doOnError.
        return LocalApi.fetchAuthNonce(wallet?.xpub!!, type).map {
            // The server nonce is signed with the wallet key, and that signature is exchanged for
            // the token in the next step.
            wallet?.signMessage(it.nonce)
        }.flatMap {
            LocalApi.fetchAuthToken(wallet?.xpub!!, it!!)
        }.map {
            // Token, uuid and userId are stored in ApiUtils before bindClientId and
            // uploadAddresses run.
            ApiUtils.token = (it.token)
            wallet!!.uuid.also { ApiUtils.uuid = it }
            ApiUtils.userId = it.userId
            bindClientId()
        }.flatMap {
            uploadAddresses()
        }.map {
            LogUtils.b("LogUtils","clearLocalWalletDefault ${it} | ${ApiUtils.tokenLocalDefault()}[] ${PrefsUtil.instance.getBoolean("token_local_default",true)}")
            // A false result from uploadAddresses turns the local default flag off and fails the
            // stream with -10, which then goes through doOnError.
            if (!it) {
                LogUtils.b("LogUtils","add clearLocalWalletDefault")
                ApiUtils.putBoolean("token_local_default", false)
                ApiUtils.setLocalWalletDefault(false)
                throw CmdException(-10, ResourceUtil.instance.string(R.string.create_addresses_regist_error))
            }

            PrefsUtil.instance.clearLocalWalletDefaultToken()
            //only when the password's type is not decrypt,we will clear the local wallet setting.
            if ("decrypt" != type) {
                PrefsUtil.instance.clearLocalWalletSetting()
            }
            // A restored wallet is not saved here, because it was built with a null password.
            if ("restore" != type) {
                saveWallet()
            }
            wallet!!

        }.doOnError {

            // On a failure, unless the type is "decrypt", the half-made wallet is dropped (a restore
            // still needs it for the password step, so success keeps it), and hdWallet is cleared.
            if ("decrypt" != type) {
                wallet = null
            }
            chainCoreFramework.hdWallet = null

        }.compose(RxUtil.schedulersTransformer())
    }

    private fun saveWallet() {
        // These values come from ApiUtils, so authenticateWallet must have set them before this
        // runs.
        PrefsUtil.instance.putString("token", ApiUtils.token)
        PrefsUtil.instance.putString("user_id", ApiUtils.userId)
        PrefsUtil.instance.putString("uuid", ApiUtils.uuid)
        wallet?.save()
    }


    /**
     * bind clientid
     */
    fun bindClientId() {

        // Falls back to an empty string when no client id was stored.
        val clientId = PrefsUtil.instance.getString("key_client_id", "")
        val token = ApiUtils.token

        ChainApi.optBindWithToken(clientId, token, 1)

    }

    /**
     * Collects every receive address whose bit 0 is clear and registers them all in one request.
     * Bit 0 is set only when no returned entry has status "0". For example, status 2 gives 2 and 1
     * = 0, so the address is sent, and on success it becomes 2 or 1 = 3. When nothing is
     * unregistered, it emits true without a request.
     */
    private fun uploadAddresses(): Observable<Boolean> {
        // The local copy shadows the field, so the loop works on one wallet instance. A null
        // wallet throws before any Observable is built.
        val wallet = this.wallet ?: throw IllegalStateException("wallet cant be null")


        //collect the unregistered addresses of all coin wallets.
        val addressStatuses = mutableListOf<SymbolAddress>()
        val addresses = mutableListOf<Address>()

        wallet.coinWallets.forEach { coinWallet ->
            coinWallet.receiveAddressList.forEach {
                // bit 0 of the status marks a registered address
                if ((it.status and 1) == 0) {
                    addressStatuses.add(SymbolAddress(coinWallet.coinType.symbol, it.address))
                    addresses.add(it)
                }
            }
        }

        return if (addressStatuses.isNotEmpty()) {
            // count is shared by the retry closure. Failures raise it 0, 1, 2, 3, and the fourth
            // failure ends in an error, so the request is sent at most four times.
            var count = 0
            Observable.just(DataRegistAddress(addressStatuses))
                .map { ObjectMapper().writeValueAsString(DataRegistAddress(addressStatuses)) }
                .flatMap { registAddresses -> LocalApi.registerAddress(registAddresses) }
                .retryWhen {
                    // retry up to three times, two seconds apart
                    it.flatMap {
                        if (count == 3) {
                            Observable.error(IllegalArgumentException(""))
                        } else {
                            count++
                            Observable.timer(2000L, TimeUnit.MILLISECONDS)
                        }

                    }
                }
                .map { dataRegisterAddress ->
                    val result = dataRegisterAddress.addresses.none {
                        "0" == it.status
                    }
                    // The status bits change only in memory. The caller saves the wallet
                    // afterwards. After a false result the bits stay clear, so a later call sends
                    // the same addresses again.
                    if (result) {
                        addresses.forEach { address ->
                            address.status = address.status or 1
                        }
                    }
                    result
                }
                .compose(RxUtil.schedulersTransformer())
        } else {
            Observable.just(true)
        }
    }


    override fun requestCoinsAndBalances(forceRefresh: Boolean, withBalances: Boolean): Observable<Unit> {
        // The coin list is fetched again only when it is empty or forceRefresh is set. Otherwise
        // an empty Callable lets the chain go straight to the balance step.
        val observable = if (balanceCoins.isEmpty() || forceRefresh) {
            LocalApi.fetchManageableCoins().map { dataBalance ->
                dataBalance.cny_status?.also {
                    // Profit is updated only when cny_status is present in the response.
                    setProfit(Profit(dataBalance.cny_status, dataBalance.usd_status, dataBalance.surplus_cny, dataBalance.surplus_usd))
                }
                (balanceCoins as ArrayList<BalanceCoin>).also { list ->
                    list.clear()
                    list.addAll(dataBalance.coins)
                }
                RxBus.instance.getInstance().post(EventBalanceRefresh.FROM_CACHE)
            }

        } else {
            Observable.fromCallable(Callable { Unit })
        }.flatMap {
            // withBalances is passed on as forceFresh. True refetches every balance; false fetches
            // only balances that are still null.
            requestBalances(withBalances)
        }
        return observable.compose(RxUtil.schedulersTransformer())
    }

    override fun requestBalances(forceFresh: Boolean): Observable<Unit> {
        val targetCoins = if (forceFresh) {
            balanceCoins
        } else {
            // Without forceFresh, only coins whose balance is null are requested.
            balanceCoins.filter { it.balance == null }
        }
        // When there is nothing to fetch, it emits Unit and makes no request.
        if (targetCoins.isEmpty()) {
            return Observable.just(Unit).compose(RxUtil.schedulersTransformer())
        }

        val coins = StringBuilder()
        // The ids are joined with commas and no trailing comma; ids 3, 7 and 9 become "3,7,9".
        targetCoins.forEachIndexed { index, balanceCoin ->
            coins.append(balanceCoin.id).append(if (index == targetCoins.size - 1) "" else ",")
        }

        return LocalApi.fetchCoinBalances(coins.toString()).map { dataBalance ->
            dataBalance.coins.forEach { coin ->
                findCoinById(coin.id)?.apply {
                    balance = coin.balance
                }
            }
            RxBus.instance.getInstance().post(EventBalanceRefresh.FROM_CACHE)
        }.compose(RxUtil.schedulersTransformer())
    }

    /**
     * if the balance list is empty or have some coin's balance is null,we will check it and get remote data
     */
    /** Private key of an EOS account read from a scanned "privateKey:publicKey" code, kept for the import. */
    var importedEosPrivateKey: String? = null

    fun importEosPrivateKey(privateKey: String) {
        importedEosPrivateKey = privateKey
    }

    /**
     * Emits whether every coin has a balance after the fetch. When nothing is missing, it emits
     * true without a request or a dialog.
     */
    override fun initWallets(context: Context): Observable<Boolean> {
        val emptyBalanceDetail = balanceCoins.isEmpty() || balanceCoins.any { it.balance == null }
        return if (emptyBalanceDetail) {
            // The dialog is built and shown on the caller's thread, so this should be subscribed
            // from the main thread. doFinally dismisses it on success, error or disposal.
            val dialog = ChainProgressDialog(context).apply {
                setCanceledOnTouchOutside(false)
                setMessage(ResourceUtil.instance.string(R.string.waiting))
            }

            requestCoinsAndBalances().map {
                balanceCoins.all { it.balance != null }
            }.compose(RxUtil.schedulersTransformer()).doOnSubscribe {
                dialog.show()
            }.doFinally {
                dialog.dismiss()
            }
        } else {
            Observable.just(true)
        }
    }

    /**
     * Sends every coin id, joined with commas in the current list order, to LocalApi.sortCoins.
     * Errors are dropped.
     */
    private fun syncCoinVisibility() {

        val coins = StringBuilder()
        balanceCoins.forEachIndexed { index, balanceCoin ->
            coins.append(balanceCoin.id).append(if (index == balanceCoins.size - 1) "" else ",")
        }

        LocalApi.sortCoins(coins.toString())
            .compose(RxUtil.schedulersTransformer())
            .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())

    }

    /**
     * restore the wallet instance if needed, then check whether the password is valid
     */
    fun decryptHDWallet(password: String, exportWords: Boolean): Observable<Boolean> {
        // Loads the word lists, reloads the wallet if it is missing, then checks the password with
        // the English list.
        return getMnemonicCodes()
            .flatMap { restoreWalletIfNeeded() }
            .map {
                // If the wallet is still null, for example because the user is not logged in, this
                // throws, and onErrorReturn below turns that into false.
                val result = wallet!!.isPasswordValidAndSet(enMc!!, password)
                if (result && exportWords) {
                    // Both word forms are refreshed only after a valid password, and only when the
                    // caller asks to export them.
                    seedWords = enMc!!.toMnemonic(wallet!!.seed)
                    mnemonicWords = cnMc!!.toMnemonic(wallet!!.seed)
                }
                result
            }
            .debounce(400, TimeUnit.MILLISECONDS)
            .onErrorReturn {
                // Any failure, including a missing wallet or missing word lists, is reported as
                // false rather than an error.
                Timber.e(it)
                false
            }
            .compose(RxUtil.schedulersTransformer())
    }

    fun restoreWalletIfNeeded(): Observable<Boolean> {

        // Storage is read only when no wallet is in memory and ApiUtils reports a login. Otherwise
        // it emits false without checking anything.
        return if (wallet == null && ApiUtils.isLogin()) {

            loadWalletFromStorage()
        } else {
            Observable.just(false)
        }

    }

    // collects the supported coin types the wallet has no coin wallet for yet
    private fun findActiveCoinTypes(): ArrayList<CoinType> {
        val collectedCoinTypes = ArrayList<CoinType>()

        val coinTypes = chainCoreFramework.coinTypes

        coinTypes.forEach { coinType ->
            if (wallet!!.coinWallets.none { it.coinType.symbol == coinType.symbol }) {
                collectedCoinTypes.add(coinType)
            }
        }

        return collectedCoinTypes
    }

    /**
     * Joins the missing symbols with "、". For example, missing BTC and ETH gives "BTC、ETH", and no
     * missing types gives an empty string.
     */
    val activeCoinSymbols: String get() {
        var result = ""
        val coinTypes = findActiveCoinTypes()
        coinTypes.forEachIndexed { index, coinType ->
            result += (coinType.symbol + if (index == coinTypes.size - 1) "" else "、")
        }
        return result
    }


    fun isCoinSupported(symbol: String): Boolean {
        val coinTypes = chainCoreFramework.coinTypes

        val isDefaultCoin = coinTypes.any { it.symbol == symbol }
        val fetchedActiveCoins = findActiveCoinTypes().isNotEmpty()
        // The two checks are separate. With ETH missing from the wallet, a supported "BTC" still
        // returns true. With no types missing, every symbol returns false.
        return fetchedActiveCoins && isDefaultCoin
    }

    /**
     * adds coin wallets for the supported coins the wallet lacks, registers their addresses and saves the wallet
     */
    fun addMissingCoinWallets(): Observable<Boolean> {
        return Observable.fromCallable(Callable<Unit> {
            // The new coin wallets are added to the in-memory wallet before registration. If
            // registration fails they stay in memory, but the wallet is not saved.
            findActiveCoinTypes().forEach { activeCoinType ->
                wallet!!.coinWallets.add(activeCoinType.createCertainWallet())
            }
        }).flatMap {
            uploadAddresses()
        }.map {
            if (!it) {
                throw CmdException(-10, ResourceUtil.instance.string(R.string.create_addresses_regist_error))
            }

            // The save happens only after every new address has been registered.
            wallet!!.save()
        }.compose(RxUtil.schedulersTransformer())
    }

    /**
     * observable will return an array of two objects,the first one is english mnemonic,the second one is chinese
     */
    val mnemonicCodes: Observable<Array<MnemonicCode>> @JvmName("mnemonicCodes") get() = getMnemonicCodes()

    /**
     * The array is always ordered English first, Chinese second.
     */
    fun getMnemonicCodes(): Observable<Array<MnemonicCode>> {
        return if (enMc != null && cnMc != null) {
            Observable.fromCallable<Array<MnemonicCode>>(Callable {
                arrayOf(enMc!!, cnMc!!)
            })
        } else {
            // On the first call, zip waits for both asset files, caches each list, and then emits
            // the pair.
            Observable.zip(loadMnemonicCodes(Locale("en", "US")), loadMnemonicCodes(Locale("zh", "CN")),
                BiFunction<MnemonicCode, MnemonicCode, Array<MnemonicCode>> { en, cn ->
                    enMc = en
                    cnMc = cn
                    arrayOf(en, cn)
                })
        }
    }

    fun getQrCodeBitmap(uri: String, i: Int): Observable<Bitmap> {
        // Encoding runs on the computation scheduler and the bitmap is delivered on the main
        // thread. i is passed unchanged to QRCodeEncoder.
        return Observable.fromCallable(Callable {
            val qrCodeEncoder = QRCodeEncoder(uri, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), i)
            qrCodeEncoder.encodeAsBitmap()
        })
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * check the backup status on server side.
     */
    fun fetchAccountInfo(): Disposable {
        // The result is ignored. The Disposable is returned so the caller can cancel the request.
        return LocalApi.checkBackupMnemonic().subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
    }

    fun hideCoin(id: String, i: Int): Observable<Void> {
        // No scheduler is applied here or in showCoin, so the caller chooses the threads.
        return LocalApi.selectCoin(id, i)
    }

    fun showCoin(id: String, i: Int): Observable<Void> {
        return LocalApi.addCoin(id, i)
    }

    fun preTransaction(pendingTransaction: PendingTransaction): Observable<DataPreTransaction> {
        // The server builds the unsigned transaction. Its result is the dataPreTransaction that
        // signAndBroadcastTransaction expects.
        return LocalApi.buildTransaction(pendingTransaction).compose(RxUtil.schedulersTransformer())
    }

    fun signAndBroadcastTransaction(pendingTransaction: PendingTransaction, dataPreTransaction: DataPreTransaction): Observable<DataAfterTransaction> {
        // Both preconditions are checked synchronously and throw before any Observable exists.
        val coin = pendingTransaction.balanceCoin
            ?: throw IllegalStateException("sign need nonull cointype")
        dataPreTransaction.unSignedTx ?: throw IllegalStateException("sign need nonull unsignedTx")
        // The result may be null. The transact!! inside the callable then fails the stream rather
        // than throwing here.
        val transact = findWalletForCoin(coin)

        return Observable
            .fromCallable(Callable {
                val tx = transact!!.buildTransaction(dataPreTransaction.unSignedTx)
                // Only Bitcoin-family wallets need fromOutputs. It must be non-null and have one
                // entry per input.
                if (transact is BitWallet) {
                    // add TransactionOutPoint into TransactionInput
                    attachOutputs(tx as Transaction, dataPreTransaction.fromOutputs!!)
                }
                tx
            })
            .map { transact!!.signTransaction(it) }
            .flatMap { signedHex ->
                LocalApi.publishTransaction(pendingTransaction.balanceCoin!!.symbol, dataPreTransaction.unSignedTxId, signedHex, pendingTransaction.contractAddress)
            }
            .compose(RxUtil.schedulersTransformer())
    }

    fun signAndBroadcastTransaction(rawTransaction: RawTransaction): Observable<EthSendTransaction> {

        // findCoinBySymbol("ETH")!! throws synchronously if ETH is not in the coin list. The same
        // holds in signPersonMessage.
        val ethCoin = findCoinBySymbol("ETH")
        val transact = findWalletForCoin(ethCoin!!)!!

        return Observable
            .fromCallable(Callable {
                transact.signTransaction(rawTransaction)

            }).map {
                val web3j = Web3jFactory.build(HttpService(ResourceUtil.getString(R.string.eth_rpc_url)))
                // The node expects a 0x-prefixed hex string, so "f86b..." is sent as "0xf86b...".
                val start = if (!it.startsWith("0x")) "0x" + it else it
                web3j.ethSendRawTransaction(start).send()


            }
            .compose(RxUtil.schedulersTransformer())
    }

    fun signPersonMessage(message: Message<String>, hexEncoded: Boolean): Observable<String> {

        val ethCoin = findCoinBySymbol("ETH")
        val transact = findWalletForCoin(ethCoin!!)!!

        return Observable
            .fromCallable(Callable {
                // When hexEncoded is true, the two-argument signMessage overload is used and its
                // result gets a 0x prefix. Otherwise the plain overload is returned unchanged.
                if (hexEncoded) Hex.addHexPrefix(transact.signMessage(message.value, true)) else transact.signMessage(message.value)
            })
            .compose(RxUtil.schedulersTransformer())
    }

    fun getNonceMessage(address: String, transaction: trust.web3.core.entity.Transaction): Observable<TransactionNetwork> {
        // res is shared by the steps below: the nonce is written at 602, then read when building
        // the gas estimate and again at 614. The steps must stay in this order.
        val res = TransactionNetwork(0L, 0L)
        return Observable
            .fromCallable(Callable {
                val web3j = Web3jFactory.build(HttpService(ResourceUtil.getString(R.string.eth_rpc_url)))
                // The count of pending transactions for address is used as the next nonce.
                val s = web3j.ethGetTransactionCount(address, DefaultBlockParameterName.PENDING).send()
                s
            })
            .map {
                res.none = it.transactionCount.toLong()
            }.map {
                // The call data is passed without its 0x prefix.
                val data = Hex.stripHexPrefix(transaction.data)
                org.web3j.protocol.core.methods.request.Transaction.DEFAULT_GAS
                val tx = org.web3j.protocol.core.methods.request.Transaction(
                    address, BigInteger.valueOf(res.none), null, null,
                    transaction.to.toString(), transaction.amount, data
                )
                HttpService.JSON_MEDIA_TYPE
                val web3j = Web3jFactory.build(HttpService(ResourceUtil.getString(R.string.eth_rpc_url)))
                web3j.ethEstimateGas(tx).send()
            }.map {
                it.amountUsed.toLong().withLimit(res)
            }
            .compose(RxUtil.schedulersTransformer())
    }


    /**
     * attach TransactionOutPoint into TransactionInput
     */
    private fun attachOutputs(tx: Transaction, fromOutputs: List<PreTransactionFromOutput>) {
        val inputs = tx.inputs
        if (inputs.size != fromOutputs.size) throw
        IllegalStateException("vin's number can't match preFromOutputs's count")
        for (i in fromOutputs.indices) {
            val output = fromOutputs[i]
            // The new outpoint keeps the index and hash of the input's outpoint. The connected
            // output's amount and hash160 come from the server's output entry.
            val outpoint = TransactionOutPointConnected(tx.params, inputs[i].outpoint.index, inputs[i].outpoint.hash)
            // the spent output with a pay-to-pubkey-hash script
            outpoint.setConnectedOutput(
                TransactionOutput(tx.params, null, Coin.valueOf(output.amount.toLong()),
                    org.spongycastle.util.encoders.Hex.decode("76a914" + output.hash160 + "88ac"))
            )
            // TransactionOutPoint which can offer pk-hash for input
            ReflectionUtils.setField(inputs[i], "outpoint", outpoint)
        }
    }

    /**
     * find the ITransact object for certain coin
     */
    fun findWalletForCoin(balanceCoin: BalanceCoin): ITransact? {
        // Returns the first coin wallet that matches. A match is an equal symbol, a USDT coin
        // against the Bitcoin wallet, or an ERC20 coin against the Ethereum wallet. Returns null
        // when no wallet is loaded or nothing matches.
        wallet?.also { w ->
            w.coinWallets?.also { ws ->
                ws.forEach {
                    if (it.coinType.symbol == balanceCoin.symbol
                        || (it.coinType.symbol == BitCoinMain.get().symbol && balanceCoin.isUsdt)
                        || (it.coinType.symbol == EthCoinMain.get().symbol && balanceCoin.isErc20)
                    ) {
                        return it as ITransact
                    }
                }
            }
        }
        return null
    }

    private fun loadMnemonicCodes(locale: Locale): Observable<MnemonicCode> {
        return Observable.fromCallable(Callable {
            // The file name comes from Locale.toString, so Locale("en", "US") opens "en_US.txt"
            // and Locale("zh", "CN") opens "zh_CN.txt".
            val inputStream = context.assets.open("$locale.txt")
            val mnemonicCode = MnemonicCode(inputStream, null)
            inputStream.close()
            mnemonicCode
        })
    }

    fun getCoinAddress(balanceCoin: BalanceCoin): String? {
        return getAddressBySymbol(balanceCoin.symbol, balanceCoin.type)
    }
    /**
     * Uses the same matching order as findWalletForCoin, but the USDT and ERC20 tests go through
     * CtxUtil. It returns the first receive address of the matched wallet, and a matched wallet
     * with an empty address list throws.
     */
    fun getAddressBySymbol(symbol: String?, type: String?): String? {
        wallet?.also { w ->
            w.coinWallets?.also { ws ->
                ws.forEach {
                    if (it.coinType.symbol == symbol
                        || (it.coinType.symbol == BitCoinMain.get().symbol && CtxUtil.instance.isUsdt(symbol, type))
                        || (it.coinType.symbol == EthCoinMain.get().symbol && CtxUtil.instance.isErc20(type))
                    ) {
                        return it.receiveAddressList[0]?.address
                    }
                }
            }
        }
        return null
    }
}
