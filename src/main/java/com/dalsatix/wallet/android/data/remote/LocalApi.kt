/*
 * Exposes the wallet backend's HTTP endpoints as RxJava Observables. Each method builds an okgo
 * HttpParams set and hands the URL, params and model class to BaseApi's get or post.
 * handleResponse decides how a CmdResponse is unwrapped: code 0 yields its data, and every other
 * code ends in a CmdException. Token coins are sent to the ETH path segment and carry a
 * contract_address parameter.
 */
package com.dalsatix.wallet.android.data.remote

import android.text.TextUtils
import com.dalsatix.wallet.android.data.model.AddressList
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.data.model.DataAfterTransaction
import com.dalsatix.wallet.android.data.model.DataBalance
import com.dalsatix.wallet.android.data.model.DataNonce
import com.dalsatix.wallet.android.data.model.DataNotices
import com.dalsatix.wallet.android.data.model.DataPreTransaction
import com.dalsatix.wallet.android.data.model.DataRegistAddress
import com.dalsatix.wallet.android.data.model.DataToken
import com.dalsatix.wallet.android.data.model.DelAddressBean
import com.dalsatix.wallet.android.data.model.TradeRecords
import com.dalsatix.wallet.android.features.sys.DangerWarnActivity
import com.dalsatix.wallet.android.features.transaction.send.PendingTransaction
import com.dalsatix.wallet.android.net.Urls
import com.dalsatix.wallet.api.BaseApi
import com.dalsatix.wallet.api.CmdException
import com.dalsatix.wallet.api.CmdResponse
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import io.reactivex.Observable

/**
 * Wallet backend api wrapper.
 *
 */
object LocalApi : BaseApi() {

    /**
     * Codes -999 and -998 throw at once. Code 100006 launches DangerWarnActivity and then falls
     * through to the final throw, so the caller still gets an error; for example, 100006 shows the
     * warning screen and also raises CmdException(100006, msg). Any other nonzero code skips the
     * when and is thrown below.
     */
    override fun <R> handleResponse(response: CmdResponse<R>): R {
        when (response.code) {
            0 -> return response.data
            -999, -998 -> throw CmdException(response.code, response.msg)
            // 钱包异常，弹出风险提示
            100006 ->
                    DangerWarnActivity.launch()
            else -> {
            }
        }
        // Reached by every code other than 0, -999 and -998.
        throw CmdException(response.code, "${response.msg}")
    }

    fun fetchAddressBook(): Observable<AddressList> {
        return get(Urls.URL_ADDRESS_BOOK, null, AddressList::class.java)
    }

    /**
     * 删除用户地址
     */
    fun deleteAddress(address_id: String): Observable<DelAddressBean> {
        val params = HttpParams().apply {
            put("address_id", address_id)
        }
        return get(Urls.DELETE_ADDRESS, params, DelAddressBean::class.java)
    }

    /**
     * 添加用户地址
     */
    fun addAddress(address: String, label: String, symbol: String): Observable<Void> {
        val params = HttpParams().apply {
            put("address", address)
            put("label", label)
            put("symbol", symbol)
        }
        return post(Urls.ADD_ADDRESS, params, Void::class.java)
    }

    /**
     * 生成交易(ETH系列需要添加额外参数)
     */
    fun buildTransaction(tx: PendingTransaction): Observable<DataPreTransaction> {
        // balanceCoin must be set, or the !! throws NullPointerException before any request is
        // made. A coin with isErc20 true is posted to apiHost + "api/ETH/create_build" instead of
        // its own symbol.
        val symbol = if (tx.balanceCoin!!.isErc20)
            "ETH"
        else
            tx.balanceCoin!!.symbol

        val params = HttpParams().apply {
            put("address_to", tx.receivingAddress)
            // Amount, fee, gas_price and gas are sent as decimal strings of the BigInteger values,
            // or as null when those values are unset.
            put("amount", tx.bigIntAmount?.toString())
            put("fee", tx.bigIntFee?.toString())
            // TextUtils.isEmpty treats null and "" alike, so contract_address is sent only for a
            // real contract address.
            if (!TextUtils.isEmpty(tx.contractAddress))
                put("contract_address", tx.contractAddress)
            put("gas_price", tx.bigIntGasPrice?.toString())
            put("gas", tx.bigIntGas?.toString())
        }
        val url = "${Urls.apiHost}api/$symbol/create_build"
        return post(url, params, DataPreTransaction::class.java)
    }

    /**
     * 发布交易（ETH系列需要添加额外参数）
     */
    fun publishTransaction(symbol: String, unsignedTxId: String, signedTx: String, contractAddress: String?): Observable<DataAfterTransaction> {
        // Unlike buildTransaction, this chooses the ETH route from a non-empty contractAddress
        // rather than from an isErc20 flag.
        val mSymbol = if (!TextUtils.isEmpty(contractAddress))
            "ETH"
        else
            symbol
        val params = HttpParams().apply {
            put("unsigned_tx_id", unsignedTxId)
            // The signed transaction goes under the key "sigs", paired with the unsigned
            // transaction id.
            put("sigs", signedTx)
            if (!TextUtils.isEmpty(contractAddress))
                put("contract_address", contractAddress)
        }
        val url = "${Urls.apiHost}api/$mSymbol/publish"
        return post(url, params, DataAfterTransaction::class.java)
    }

    /**
     * 获取已管理的币种
     */
    fun fetchManageableCoins(): Observable<DataBalance> {
        return get(Urls.MANAGEABLE_COINS, null, DataBalance::class.java)
    }

    /**
     * 获取币种余额
     *
     * @param ids 币种ID
     */
    fun fetchCoinBalances(ids: String): Observable<DataBalance> {
        // ids is forwarded unchanged as one query value.
        val params = HttpParams("ids", ids)
        return get(Urls.COINS_BANLANCE, params, DataBalance::class.java)
    }

    /**
    ◎ 功能：Wallet 授权第一步，获取验签原文
    ◎ 请求类型：Get
     * @param type create/restore
     */
    fun fetchAuthNonce(pub: String, type: String): Observable<DataNonce> {
        return get(Urls.AUTH_NONCE, HttpParams("xpub", pub).apply {
            // Any type other than exactly "create" is sent as "restore", so an unexpected value
            // quietly becomes a restore request.
            put("type", if (type == "create") "create" else "restore")
        }, DataNonce::class.java)
    }

    /**
    ◎ 功能：Wallet 授权第二步，用验签原文换 Token
    ◎ 请求类型：Post
     */
    fun fetchAuthToken(pub: String, sig: String): Observable<DataToken> {
        val parmas = HttpParams("xpub", pub).apply {
            put("signature", sig)
        }
        return post(Urls.AUTH_TOKEN, parmas, DataToken::class.java)
    }

    /**
    ◎ 功能：注册地址
    ◎ 请求类型：post
     */
    fun registerAddress(json: String): Observable<DataRegistAddress> {
        val parmas = HttpParams("address", json)
        return post(Urls.AUTH_REGISTER_ADDRESS, parmas, DataRegistAddress::class.java)
    }

    /**
    ◎ 功能：获取交易记录，默认limit为50
     */
    fun fetchTradeRecords(coin: BalanceCoin, offset: Long = 0, limit: Int = 50, cacheMode: CacheMode = CacheMode.REQUEST_FAILED_READ_CACHE): Observable<TradeRecords> {
        // A coin with a contract address is listed under the ETH route, with the address passed as
        // contract_address.
        val symbol = if (!TextUtils.isEmpty(coin.contractAddress)) "ETH" else coin.symbol
        val params = HttpParams().apply {
            if (!TextUtils.isEmpty(coin.contractAddress))
                put("contract_address", coin.contractAddress)
            // The paging offset is sent under the name "index".
            put("index", offset)
            put("limit", limit)
        }
        // TRADE_RECORD_LIST is used as a format template, with the chosen symbol filled in.
        val url = String.format(Urls.TRADE_RECORD_LIST, symbol)

        // 首次请求使用缓存
        val mCacheMode = if (offset != 0L) CacheMode.NO_CACHE else cacheMode

        // Only the first page (offset 0) uses the caller's cacheMode, which defaults to
        // REQUEST_FAILED_READ_CACHE. Later pages always use NO_CACHE; for example, offset 50 never
        // reads a cached page.
        return get(url, params, TradeRecords::class.java, cacheMode = mCacheMode)
    }

    /**
     * 获取交易详情
     */
    fun fetchTransactionDetail(symbol: String, txHash: String, contractAddress: String?): Observable<TradeRecords.Record> {
        val mSymbol = if (!TextUtils.isEmpty(contractAddress))
            "ETH"
        else
            symbol
        // txid identifies the transaction. contract_address is added only for token transactions,
        // matching the ETH route chosen above.
        var params = HttpParams().apply {
            put("txid", txHash)
            if (!TextUtils.isEmpty(contractAddress))
                put("contract_address", contractAddress)
        }
        val url = "${Urls.apiHost}api/$mSymbol/tx/detail"
        return get(url, params, TradeRecords.Record::class.java)
    }

    /**
    钱包公告列表
     */
    fun fetchNotices(): Observable<DataNotices> {
        return get(Urls.NOTICE, null, DataNotices::class.java)
    }

    /**
    ◎ 功能：标记助记词已备份
    ◎ 请求类型：Post
     */
    fun checkBackupMnemonic(): Observable<Void> {
        // Takes no parameters; the Void result carries no data, so callers only learn whether the
        // request succeeded.
        return post(Urls.AUTH_HAS_BACKUP_MNEMONIC, null, Void::class.java)
    }

    /**
    ◎ 功能：搜索币列表
    ◎ 请求类型：Get
     */
    fun searchCoins(key: String): Observable<DataBalance> {
        val params = HttpParams("key_word", key)
        return get(Urls.SEARCH, params, DataBalance::class.java)
    }

    /**
    ◎ 功能：调整顺序
    ◎ 请求类型：Post
     */
    fun sortCoins(ids: String): Observable<Void> {
        // The new order is carried entirely in the ids string, which is sent as given.
        val params = HttpParams("ids", ids)
        return post(Urls.COINS_SORT, params, Void::class.java)
    }

    /**
    ◎ 功能：管理代币
    ◎ 请求类型：Post
     */
    fun selectCoin(id: String, flag: Int): Observable<Void> {
        // selectCoin and addCoin send identical id and flag parameters and differ only in the
        // target URL.
        val params = HttpParams("id", id).apply {
            put("flag", flag)
        }
        return post(Urls.COINS_SELECT, params, Void::class.java)
    }

    /**
    ◎ 功能：添加代币
    ◎ 请求类型：Post
     */
    fun addCoin(id: String, flag: Int): Observable<Void> {
        val params = HttpParams("id", id).apply {
            put("flag", flag)
        }
        return post(Urls.COINS_ADD, params, Void::class.java)
    }

}
