/*
 * Builds the form parameters for each EOS wallet request and hands them to the inherited
 * postRequest or getRequest, which return an Observable typed to the expected reply model. Every
 * reply parsed by this object goes through handleResponse, which turns any non-zero code into a
 * CmdException and returns the data only on code 0. Transfers and resource actions return an
 * EosOrderTx from makeTransaction or the bandwidth and RAM calls, and a signed transaction is sent
 * back with pushTransaction or pushTransactionForOrder. No method here signs anything. Optional
 * fields are left out of the form when empty, so callers pass "" for "none".
 */
package com.dalsatix.wallet.android.data.remote

import com.dalsatix.wallet.android.data.db.EosAccountInfo
import com.dalsatix.wallet.android.data.model.DataNotices
import com.dalsatix.wallet.android.data.model.DataResource
import com.dalsatix.wallet.android.data.model.DelAddressBean
import com.dalsatix.wallet.android.data.model.EOSBalanceDataBalance
import com.dalsatix.wallet.android.data.model.EOSDataBalance
import com.dalsatix.wallet.android.data.model.EosAddressListData
import com.dalsatix.wallet.android.data.model.EosAlipayBean
import com.dalsatix.wallet.android.data.model.EosAlipayOrderStatus
import com.dalsatix.wallet.android.data.model.EosInfoImport
import com.dalsatix.wallet.android.data.model.EosListTxModel
import com.dalsatix.wallet.android.data.model.EosOrderTx
import com.dalsatix.wallet.android.data.model.EosPrice
import com.dalsatix.wallet.android.data.model.EosTxModel
import com.dalsatix.wallet.android.features.eos.getEosAccountName
import com.dalsatix.wallet.android.features.sys.DangerWarnActivity
import com.dalsatix.wallet.android.net.Urls
import com.dalsatix.wallet.android.util.WALLET_TYPE
import com.dalsatix.wallet.api.BaseApi
import com.dalsatix.wallet.api.CmdException
import com.dalsatix.wallet.api.CmdResponse
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import io.reactivex.Observable

/**
 * Requests for the EOS wallet. Each method builds form parameters and returns an Observable for
 * the matching endpoint in Urls; handleResponse turns the envelope into data or an error.
 */
object EosApi : BaseApi() {

    /**
     * Code 100017 shows the EOS danger warning and then falls through to the non-zero check, so it
     * still throws, for example as CmdException(100017, msg). Codes -999 and -998 throw at once
     * with msg passed as it is.
     */
    override fun <R> handleResponse(response: CmdResponse<R>): R {
        when (response.code) {
            -999, -998 -> throw CmdException(response.code, response.msg)
            // 风险警告
            100017 -> DangerWarnActivity.showDangerWarn(WALLET_TYPE.EOS)
        }

        // Zero is the only success code; every other value, including codes not listed above,
        // becomes a CmdException with msg converted to a String.
        if (response.code != 0) {
            throw CmdException(response.code, response.msg.toString() + "")
        }
        // The cast is unchecked because R is erased, so data of the wrong type is not caught here
        // and fails later where the caller uses it as the model type.
        @Suppress("UNCHECKED_CAST")
        return response.data as R
    }



    /**
     * 提交激活订单
     */
    fun submitActiveOrder(publicKey: String, eosToken: String, eosAccount: String, inviteCode: String): Observable<EosAlipayBean> {
        // publicKey and eosAccount are always sent, while eosToken and inviteCode are sent only
        // when non-empty.
        val httpParams = HttpParams()
        httpParams.put("publicKey", publicKey)
        httpParams.put("eosAccount", eosAccount)
        if (eosToken.isNotEmpty()) {
            httpParams.put("eosToken", eosToken)
        }
        if (inviteCode.isNotEmpty()) {
            httpParams.put("inviteCode", inviteCode)
        }
        val url = Urls.EOS_API_ACTIVE_SUBMITORDER

        return postRequest(url, httpParams, EosAlipayBean::class.java)
    }

    /**
     * 获取EOS价格
     */
    fun getEosPrice(): Observable<EosPrice> {
        // The request carries an empty form.
        val httpParams = HttpParams()
        val url = Urls.EOS_API_ACTIVE_PRICE

        return postRequest(url, httpParams, EosPrice::class.java)
    }

    /**
     * 查询订单状态
     */
    fun queryActiveOrderStatus(orderId: String): Observable<EosAlipayOrderStatus> {
        val httpParams = HttpParams()
        // The server key is "orderID", with a different case from the "id" keys used elsewhere in
        // this object.
        httpParams.put("orderID", orderId)
        val url = Urls.EOS_API_ACTIVE_QUERY

        return postRequest(url, httpParams, EosAlipayOrderStatus::class.java)
    }

    /**
     * 检查EOS账户名是否可用
     */
    fun checkEosAccount(eosAccount: String): Observable<Void> {
        // The reply has no body, so the result is carried by whether the stream completes or
        // errors through handleResponse.
        val httpParams = HttpParams()
        httpParams.put("eosAccount", eosAccount)
        val url = Urls.EOS_API_ACTIVE_ACCOUNTCHECK

        return postRequest(url, httpParams, Void::class.java)
    }


    /**
     * 导入EOS用户
     */
    fun importEosUser(publicKey: String): Observable<EosInfoImport> {
        val httpParams = HttpParams()
        httpParams.put("publicKey", publicKey)
        val url = Urls.EOS_API_USER_IMPORT

        return postRequest(url, httpParams, EosInfoImport::class.java)
    }

    /**
     * 查询账户信息
     */
    fun getActiveUserInfo(): Observable<EosAccountInfo> {
        val httpParams = HttpParams()
        val url = Urls.EOS_API_ACTIVE_USER_QUERY

        return postRequest(url, httpParams, EosAccountInfo::class.java)


    }

    /**
     * 更新用户信息
     */
    fun renewActiveUser(): Observable<Void> {
        val httpParams = HttpParams()
        // backUp is always sent as "1"; the caller cannot change it.
        httpParams.put("backUp", "1")
        val url = Urls.EOS_API_ACTIVE_USER_RENEW

        return postRequest(url, httpParams, Void::class.java)
    }

    /**
     * 获取交易列表
     */
    fun getTxList(symbol: String, tradeType: Int = 0, pageIndex: Int = 0, pageSize: Int = 20, cacheMode: CacheMode = CacheMode.REQUEST_FAILED_READ_CACHE): Observable<EosListTxModel> {
        // By default the first page can fall back to the cache when the request fails, while later
        // pages never use the cache. For example, pageIndex 2 with pageSize 20 runs with NO_CACHE
        // whatever cacheMode is passed.
        val httpParams = HttpParams()
        httpParams.put("symbolID", symbol)
        httpParams.put("tradeType", tradeType)
        httpParams.put("pageIndex", pageIndex)
        httpParams.put("pageSize", pageSize)
        val url = Urls.EOS_API_TX_TXLIST
        // 仅第一页使用缓存
        val mode = if (pageIndex == 0) cacheMode else CacheMode.NO_CACHE

        // This goes through CenterApi and not EosApi, so its replies are parsed by CenterApi and
        // not by handleResponse above, and code 100017 does not show the warning here.
        return CenterApi.postRequest(url, httpParams, EosListTxModel::class.java, cacheMode = mode)
    }

    /**
     * 交易详情
     */
    fun getTxDetails(txId: String, id: String): Observable<EosTxModel> {
        // An empty id is sent as "0", and txId is left out when empty. For example,
        // getTxDetails("abc", "") sends id=0 and txId=abc.
        val httpParams = HttpParams()
        if (id.isNotEmpty()) {
            httpParams.put("id", id)
        } else {
            httpParams.put("id", "0")
        }
        if (txId.isNotEmpty()) {
            httpParams.put("txId", txId)
        }

        val url = Urls.EOS_API_TX_DETAILS_NEW

        return postRequest(url, httpParams, EosTxModel::class.java)
    }

    /**
     * 创建未签名交易
     */
    fun makeTransaction(toAccount: String, amount: String, memo: String?, symbolId: String): Observable<EosOrderTx> {
        // memo may be null; a null or empty memo leaves the field out rather than sending a blank
        // value.
        val httpParams = HttpParams()
        httpParams.put("toAccount", toAccount)
        httpParams.put("amount", amount)
        if (!memo.isNullOrEmpty()) {
            httpParams.put("memo", memo)
        }
        httpParams.put("symbolId", symbolId)
        val url = Urls.EOS_API_TRANSFER_MAKETRANSACTION

        return postRequest(url, httpParams, EosOrderTx::class.java)
    }

    /**
     * 推送已签名交易
     */
    fun pushTransaction(singedTransaction: String): Observable<Void> {
        // The key is spelled "singedTransaction" as the server expects it. This call parses no
        // body, unlike pushTransactionForOrder.
        val httpParams = HttpParams()
        httpParams.put("singedTransaction", singedTransaction)
        val url = Urls.EOS_API_PUSHTRANSACTION

        return postRequest(url, httpParams, Void::class.java)
    }

    /**
     * 推送已签名交易，返回交易信息
     */
    fun pushTransactionForOrder(singedTransaction: String): Observable<EosOrderTx> {
        // Uses the same endpoint and form as pushTransaction but parses the reply as an
        // EosOrderTx.
        val httpParams = HttpParams()
        httpParams.put("singedTransaction", singedTransaction)
        val url = Urls.EOS_API_PUSHTRANSACTION

        return postRequest(url, httpParams, EosOrderTx::class.java)
    }

    /**
     * 选择某个币
     */
    fun selectCoin(id: String, flag: Int): Observable<Void> {
        // The HttpParams constructor adds the id pair, and flag is added next.
        val httpParams = HttpParams("id", id)
        httpParams.put("flag", flag)
        val url = Urls.EOS_COINS_SELECT

        return postRequest(url, httpParams, Void::class.java)
    }

    /**
     * 添加币种
     */
    fun addCoin(id: String, flag: Int): Observable<Void> {
        // Takes the same id and flag form as selectCoin but posts it to the add endpoint.
        val httpParams = HttpParams("id", id)
        httpParams.put("flag", flag)
        val url = Urls.EOS_COINS_ADD

        return postRequest(url, httpParams, Void::class.java)
    }

    /**
     *  搜索资产
     */
    fun searchCoins(key: String): Observable<EOSDataBalance> {
        // Unlike most calls here, this one uses GET with the search text under key_word.
        val httpParams = HttpParams("key_word", key)
        val url = Urls.EOS_SEARCH


        return getRequest(url, httpParams, EOSDataBalance::class.java)
    }

    /**
     * 获取关注资产
     */
    fun getFocusCoins(pageIndex: Int): Observable<EOSBalanceDataBalance> {
        // The page number is sent under pageIndex, while getManageableCoins uses the key page.
        val httpParams = HttpParams()
        httpParams.put("pageIndex", pageIndex)
        val url = Urls.EOS_FOCUS_COINS


        return postRequest(url, httpParams, EOSBalanceDataBalance::class.java)
    }

    /**
     * 获取管理资产
     */
    fun getManageableCoins(page: Int): Observable<EOSDataBalance > {
        val httpParams = HttpParams()
        httpParams.put("page", page)
        val url = Urls.EOS_MANAGEABLE_COINS


        return postRequest(url, httpParams, EOSDataBalance::class.java)
    }

    /**
     * 资源查询
     */
    fun getResources(): Observable<DataResource> {
        val httpParams = HttpParams()
        val url = Urls.EOS_RESOURCE_QUERY

        // The request carries no form parameters.
        return postRequest(url, null, DataResource::class.java)
    }

    /**
     * 抵押
     */
    fun delegateBandwidth(receiver: String, cpu: String, net: String, transfer: Boolean = false): Observable<EosOrderTx> {
        // cpu and net are left out when empty or exactly "0". The check compares strings, so a
        // value such as "0.0000" is still sent. transfer is always sent and defaults to false.
        val httpParams = HttpParams()
        httpParams.put("receiver", receiver)
        if (cpu.isNotEmpty() && cpu != "0") {
            httpParams.put("stake_cpu_quantity", cpu)
        }
        if (net.isNotEmpty() && net != "0") {
            httpParams.put("stake_net_quantity", net)
        }
        httpParams.put("transfer", transfer)
        val url = Urls.EOS_RESOURCE_DELEGATEBW

        return postRequest(url, httpParams, EosOrderTx::class.java)
    }

    /**
     * 赎回
     */
    fun undelegateBandwidth(receiver: String, cpu: String, net: String): Observable<EosOrderTx> {
        // Only empty values are left out here, so "0" is sent, unlike in delegateBandwidth.
        val httpParams = HttpParams()
        httpParams.put("receiver", receiver)
        if (cpu.isNotEmpty()) {
            httpParams.put("stake_cpu_quantity", cpu)
        }
        if (net.isNotEmpty()) {
            httpParams.put("stake_net_quantity", net)
        }
        val url = Urls.EOS_RESOURCE_UNDELEGATEBW

        return postRequest(url, httpParams, EosOrderTx::class.java)
    }

    /**
     *RAM购买
     */
    fun buyRam(receiver: String, tx_type: String, amount: String, by: String): Observable<EosOrderTx> {
        // When tx_type is "buyram", only amount is sent and `by` is ignored. Any other tx_type
        // sends bytes from `by` and drops amount.
        val httpParams = HttpParams()
        httpParams.put("receiver", receiver)
        httpParams.put("tx_type", tx_type)
        if (tx_type == "buyram") {
            httpParams.put("amount", amount)
        } else {
            httpParams.put("bytes", by)
        }
        val url = Urls.EOS_RESOURCE_BUYRAM

        return postRequest(url, httpParams, EosOrderTx::class.java)
    }

    /**
     * 设置用户别名
     */
    fun setUserAlias(cid: String, flag: Int): Observable<Void> {
        // alias comes from getEosAccountName(true) and is sent only when that value is non-empty.
        // The function is called once for the check and again for the value.
        val httpParams = HttpParams()
        httpParams.put("cid", cid)
        httpParams.put("flag", flag)
        if (!getEosAccountName(true).isNullOrEmpty()) {
            httpParams.put("alias", getEosAccountName(true))
        }
        val url = Urls.EOS_API_ACTIVE_USER_ALIAS

        return EosApi.postRequest(url, httpParams, Void::class.java)
    }

    /**
     * RAM卖出
     */
    fun sellRam(by: String): Observable<EosOrderTx> {
        // Only bytes is sent; there is no receiver, unlike buyRam.
        val httpParams = HttpParams()
        httpParams.put("bytes", by)
        val url = Urls.EOS_RESOURCE_SELLRAM

        return postRequest(url, httpParams, EosOrderTx::class.java)
    }

    /**
     * 币种排序
     */
    fun sortCoins(fromId: String, toId: String): Observable<Void> {
        // fromId and toId are sent as fromCid and toCid.
        val httpParams = HttpParams()
        httpParams.put("fromCid", fromId)
        httpParams.put("toCid", toId)
        val url = Urls.EOS_COINS_SORT

        return postRequest(url, httpParams, Void::class.java)
    }

    /**
     * 获取通知
     */
    fun getNotices(): Observable<DataNotices> {
        // GET with no parameters.
        val url = Urls.EOS_NOTICE
        return getRequest(url, null, DataNotices::class.java)
    }


    /**
     * 获取通讯录
     */
    fun getAddressBook(): Observable<EosAddressListData> {
        // POST with no parameters.
        val url = Urls.URL_EOS_ADDRESS_BOOK
        return postRequest(url, null, EosAddressListData::class.java)
    }

    /**
     * 添加通讯录
     */
    fun addEosAddress(coinId: String, remarks: String, account: String, memo: String): Observable<Void> {
        // coinId is sent under the key symbolId, and memo is left out when empty.
        val httpParams = HttpParams()
        httpParams.put("symbolId", coinId)
        httpParams.put("remarks", remarks)
        httpParams.put("account", account)
        if (memo.isNotEmpty()) {
            httpParams.put("memo", memo)
        }
        val url = Urls.ADD_EOS_ADDRESS
        return postRequest(url, httpParams, Void::class.java)
    }

    /**
     * 删除通讯录
     */
    fun deleteEosAddress(address_id: String): Observable<DelAddressBean> {
        // The delete is sent as a GET request, with the id under addressBookId.
        val httpParams = HttpParams()
        httpParams.put("addressBookId", address_id)
        val url = Urls.DELETE_EOS_ADDRESS
        return getRequest(url, httpParams, DelAddressBean::class.java)
    }



}
