/*
 * A singleton client for the wallet's remote center and OTC trading endpoints. Each method puts
 * its arguments into okgo HttpParams, usually leaving out optional values that are empty or null,
 * and passes them to the inherited get or post with the class the reply should be read into,
 * returning an RxJava Observable. The cloud address-book calls go through LocalApi instead.
 * handleResponse overrides the base class hook that turns a CmdResponse into its payload or a
 * CmdException. Only getTradeList chooses a cache mode.
 */
package com.dalsatix.wallet.android.data.remote

import com.dalsatix.wallet.android.data.model.AddressList
import com.dalsatix.wallet.android.data.model.AdvertDetail
import com.dalsatix.wallet.android.data.model.AdvertListData
import com.dalsatix.wallet.android.data.model.CertificateInfo
import com.dalsatix.wallet.android.data.model.ComplainDetail
import com.dalsatix.wallet.android.data.model.DataBalance
import com.dalsatix.wallet.android.data.model.DataCoinInfo
import com.dalsatix.wallet.android.data.model.DataNotices
import com.dalsatix.wallet.android.data.model.DelAddressBean
import com.dalsatix.wallet.android.data.model.OTCResultData
import com.dalsatix.wallet.android.data.model.OffPayDetail
import com.dalsatix.wallet.android.data.model.OrderDetail
import com.dalsatix.wallet.android.data.model.OrderListData
import com.dalsatix.wallet.android.data.model.OtcDetailData
import com.dalsatix.wallet.android.data.model.PAYResultData
import com.dalsatix.wallet.android.data.model.PayAddressData
import com.dalsatix.wallet.android.data.model.TokenResultData
import com.dalsatix.wallet.android.data.model.TradeDetail
import com.dalsatix.wallet.android.data.model.TradeListData
import com.dalsatix.wallet.android.data.model.UploadResult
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
 * Holds no state of its own, so its methods can be called in any order and from any caller; each
 * call builds a fresh HttpParams.
 */
object CenterApi : BaseApi() {
    /**
     * Returns data only for code 0. Codes -999 and -998 throw with res.msg passed as is. Code
     * 100014 first opens the danger warning screen for the cloud wallet and then falls through to
     * the final throw. Any other code throws with "" + res.msg, so a null message becomes the text
     * "null".
     */
    override fun <R> handleResponse(res: CmdResponse<R>): R {
        when (res.code) {
            0 -> return res.data
            -999, -998 -> throw CmdException(res.code, res.msg)
            100014 -> {
                // After the activity starts, the when block ends and the throw below still runs,
                // so the subscriber gets an error as well as the screen.
                DangerWarnActivity.start(WALLET_TYPE.CLOUD)
            }
        }
        throw CmdException(res.code, "" + res.msg)
    }

    /**
     * 绑定用户
     */
    fun bindCenterAccount(cid: String, cloudToken: String, flag: Int): Observable<Void> {
        // cid and flag are always sent. cloudToken is sent only when it is non-empty, so an empty
        // token leaves the key out rather than sending a blank value.
        val params = HttpParams().apply {
            put("cid", cid)
            put("flag", flag)
            if (cloudToken.isNotEmpty()) {
                put("cloudToken",cloudToken)
            }
        }
        // Void as the reply type means callers only learn whether the request succeeded or failed.
        return post(Urls.USER_OPT_BIND_CENTER, params, Void::class.java)
    }

    /**
     * 验证码登录
     * @param phoneNumber ... 手机号
     * @param verifycode  ... 验证码
     * @param inviteCode  ... 邀请码
     * @return TokenResultData
     */
    fun loginByPhone(
        country: String,
        phoneNumber: String,
        verifycode: String,
        inviteCode: String
    ): Observable<TokenResultData> {
        val params = HttpParams().apply {
            put("country", country)
            put("mobile", phoneNumber)
            put("verifycode", verifycode)
            // The invite code goes under the lowercase key invitecode and only when non-empty;
            // country, mobile and verifycode are always sent.
            if (inviteCode.isNotEmpty()) {
                put("invitecode", inviteCode)
            }
        }
        return post(Urls.CENTER_LOGIN, params, TokenResultData::class.java)
    }

    /**
     * 设置密码
     */
    fun setPassword(
        country: String,
        phoneNumber: String,
        capitalpass: String,
        verifycode: String
    ): Observable<Void> {
        val params = HttpParams().apply {
            put("country", country)
            put("mobile", phoneNumber)
            // The capital password is placed in the form exactly as the caller passed it; no
            // transformation happens here.
            put("capitalpass", capitalpass)
            put("verifycode", verifycode)
        }
        return post(Urls.CENTER_SET_PASSWORD, params, Void::class.java)
    }

    /**
     * 校验验证码
     */
    fun sendVerifyCode(country: String, phoneNumber: String, verifycode: String): Observable<Void> {
        // Posts the code the user typed, with country and mobile, to CENTER_VERIFY_CODE for
        // checking.
        val params = HttpParams().apply {
            put("country", country)
            put("mobile", phoneNumber)
            put("verifycode", verifycode)
        }
        return post(Urls.CENTER_VERIFY_CODE, params, Void::class.java)
    }

    /**
     * 获取交易记录
     * @param coinId ... 币种的ID
     */
    fun getTradeList(
        coinId: String,
        pageIndex: Long = 0,
        pageSize: Int = 20,
        cacheMode: CacheMode = CacheMode.REQUEST_FAILED_READ_CACHE
    ): Observable<TradeListData> {
        val params = HttpParams().apply {
            put("coinId", coinId)
            put("pageIndex", pageIndex)
            put("pageSize", pageSize)
        }
        // Only the first page uses the caller's cacheMode; every later page forces NO_CACHE. With
        // the defaults, pageIndex 0 uses REQUEST_FAILED_READ_CACHE and can fall back to a cached
        // first page when the request fails, while pageIndex 2 always goes to the network.
        val mode = if (pageIndex == 0L) cacheMode else CacheMode.NO_CACHE
        // Uses a literal path rather than a Urls constant, so a change to the Urls base paths will
        // not affect it.
        return get("api/cuser/tx", params, TradeListData::class.java, mode)
    }

    /**
     * 获取交易记录详情
     * @param txId 交易记录ID
     */
    fun getTxDetail(txId: String, type: String): Observable<TradeDetail> {
        val params = HttpParams().apply {
            put("txId", txId)
            put("type", type)
        }
        return get(Urls.CENTER_GET_TXDETAIL, params, TradeDetail::class.java)
    }

    /**
     * 提现
     */
    fun withdrawCoin(
        coinType: String, coinAddress: String, coinAmount: String, fee: String, pwd: String, remark: String, isPlatform: Int, feeCoinId: String,
    ): Observable<Void> {
        val params = HttpParams().apply {
            put("coin_type", coinType)
            put("coin_address", coinAddress)
            put("coin_amount", coinAmount)
            put("withdraw_fee", fee)
            put("capital_pword", pwd)
            // isPlatform and feeCoinId are sent together only when feeCoinId is non-empty. With
            // feeCoinId "" and isPlatform 1, neither key is sent. remark is likewise left out when
            // empty.
            if (feeCoinId.isNotEmpty()) {
                put("isPlatform", isPlatform)
                put("feeCoinId", feeCoinId)
            }
            if (remark.isNotEmpty()) {
                put("remark", remark)
            }
        }
        return post(Urls.CENTER_WITHDRAWCOIN, params, Void::class.java)
    }

    /**
     * 选择币种
     * @param id ... 币种的ID
     */
    fun selectCoin(id: String, flag: Int): Observable<Void> {
        // The two-argument HttpParams constructor puts id into the params first, then apply adds
        // flag.
        val params = HttpParams("id", id).apply {
            put("flag", flag)
        }

        return post(Urls.CENTER_COINS_SELECT, params, Void::class.java)
    }

    /**
     * 添加币种
     * @param id         ... 币种的ID
     */
    fun addCoin(id: String, flag: Int): Observable<Void> {
        // Same shape as selectCoin, but posts to the add-coin endpoint.
        val params = HttpParams("id", id).apply {
            put("flag", flag)
        }

        return post(Urls.CENTER_COINS_ADD, params, Void::class.java)
    }

    fun searchCoin(key: String): Observable<DataBalance> {
        // The search term goes under the key key_word; an empty string is still sent.
        val params = HttpParams("key_word", key)

        return get(Urls.CENTER_SEARCH, params, DataBalance::class.java)
    }

    fun getManageableCoins(): Observable<DataBalance> {
        // Passes null params, so no query values are added.
        return get(Urls.CENTER_MANAGEABLE_COINS, null, DataBalance::class.java)
    }

    fun sortCoins(ids: String): Observable<Void> {
        // ids is sent as one string; any joining of several ids must be done by the caller.
        val params = HttpParams("ids", ids)
        return post(Urls.CENTER_COINS_SORT, params, Void::class.java)
    }

    fun getNotices(): Observable<DataNotices> {
        return get(Urls.CENTER_NOTICE, null, DataNotices::class.java)
    }

    //云端地址单本
    fun getCloudAddressBook(): Observable<AddressList> {
        // Calls LocalApi.get, not this object's get, so the reply is handled by LocalApi and not
        // by the handleResponse above. The add and delete calls below do the same.
        return LocalApi.get(Urls.URL_CLOUD_ADDRESS_BOOK, null, AddressList::class.java)
    }

    //云端地址单本 添加地址
    fun addCloudAddress(address: String, label: String, symbol: String): Observable<Void> {
        val params = HttpParams().apply {
            put("address", address)
            put("label", label)
            put("symbol", symbol)
        }
        return LocalApi.post(Urls.ADD_CLOUD_ADDRESS, params, Void::class.java)
    }

    //云端地址单本 删除地址
    fun deleteCloudAddress(address_id: String): Observable<DelAddressBean> {
        val params = HttpParams().apply {
            put("address_id", address_id)
        }
        return LocalApi.post(Urls.DELETE_CLOUD_ADDRESS, params, DelAddressBean::class.java)
    }

    /**
     * OTC 获取详情
     * @param symbol 代币名称
     */
    fun getOtcDetail(symbol: String, type: String): Observable<OtcDetailData> {
        val params = HttpParams().apply {
            // Both filters are optional: an empty symbol or type is not sent at all, so passing ""
            // for both requests the detail with no filters.
            if (symbol.isNotEmpty()) put("symbol", symbol)
            if (type.isNotEmpty()) put("type", type)
        }
        return get(Urls.OTC_DETAIL, params, OtcDetailData::class.java)
    }

    /**
     * OTC 创建订单
     */
    fun createOtcOrder(
        side: String,
        volume: String,
        advertId: String,
        payments: String?,
        description: String?,
        pwd: String
    ): Observable<Void> {
        val params = HttpParams().apply {
            put("side", side)
            // volume is parsed with toBigDecimal and sent as that number's string form. A value
            // that cannot be parsed, including "", throws NumberFormatException here, before any
            // Observable is returned.
            put("volume", volume.toBigDecimal().toString())
            put("advertId", advertId)
            put("capitalPwd", pwd)
            // payments and description may be null; null or empty values are left out of the
            // request.
            if (!payments.isNullOrEmpty()) put("payments", payments)
            if (!description.isNullOrEmpty()) put("description", description)
        }
        return post(Urls.OTC_CREATE_ORDER, params, Void::class.java)
    }

    /**
     * OTC 订单列表
     * @param symbol 代币名称
     */
    fun getOrderList(symbol: String, side: String, start: Long, showType: Int): Observable<OrderListData> {
        val params = HttpParams().apply {
            if (symbol.isNotEmpty()) put("symbol", symbol)
            if (side.isNotEmpty()) put("side", side)
            // start is always sent; symbol and side are added only when non-empty.
            put("start", start)
        }
        return get(Urls.OTC_ORDER_LIST, params, OrderListData::class.java)
    }

    /**
     * 收款方式列表
     */
    fun getPayAddresses(): Observable<PayAddressData> {
        return get(Urls.OTC_ADDRESS_LIST, null, PayAddressData::class.java)
    }

    /**
     * 添加收款方式
     */
    fun addPayAddress(
        payType: String, realName: String, payAccount: String,
        bankName: String?, subBankName: String?, fileImg: String
    ): Observable<Void> {
        val params = HttpParams().apply {
            put("payType", payType)
            put("realName", realName)
            put("payAccount", payAccount)
            // Only the exact string "bank_transfer" skips the file part. For any other payType a
            // File is built from fileImg and attached under "file"; the path is not checked for
            // existence here.
            val isBankTransfer = payType == "bank_transfer"
            if (!isBankTransfer) put("file", java.io.File(fileImg))
            // Bank name and branch name are optional for every payType and are left out when null
            // or empty.
            if (!bankName.isNullOrEmpty()) put("bankName", bankName)
            if (!subBankName.isNullOrEmpty()) put("subBankName", subBankName)
        }
        return post(Urls.OTC_ADDRESS_ADD, params, Void::class.java)
    }

    /**
     * 删除收款方式
     */
    fun deletePayAddress(id: String): Observable<Void> {
        val params = HttpParams().apply {
            put("id", id)
        }
        return post(Urls.OTC_ADDRESS_DEL, params, Void::class.java)
    }

    /**
     * 创建广告
     */
    fun createAdvert(
        payCoin: String,
        side: String,
        coin: String,
        payments: String,
        price: String,
        volume: String,
        receiptIds: String,
        minTrade: String,
        maxTrade: String,
        limitTime: String,
        description: String,
        tradeType: String,
        rateScale: String,
        pwd: String
    ): Observable<OTCResultData> {
        val params = HttpParams().apply {
            put("payCoin", payCoin)
            put("side", side)
            put("coin", coin)
            put("payments", payments)
            // price, volume, minTrade and maxTrade each go through toBigDecimal, so an empty or
            // non-numeric value in any of them throws before the request is built. limitTime,
            // tradeType and payCoin are sent as given, and description and rateScale only when
            // non-empty.
            put("price", price.toBigDecimal().toString())
            put("volume", volume.toBigDecimal().toString())
            put("minTrade", minTrade.toBigDecimal().toString())
            put("maxTrade", maxTrade.toBigDecimal().toString())
            put("limitTime", limitTime)
            if (description.isNotEmpty()) put("description", description)
            put("tradeType", tradeType)
            if (rateScale.isNotEmpty()) put("rateScale", rateScale)
            put("capitalPwd", pwd)
        }
        return post(Urls.OTC_ADVERT_CREATE, params, OTCResultData::class.java)
    }

    /**
     * 广告列表
     */
    fun getAdvertList(): Observable<AdvertListData> {
        return get(Urls.OTC_ADVERT_LIST, null, AdvertListData::class.java)
    }

    /**
     * 广告详情
     */
    fun getAdvertDetail(id: String): Observable<AdvertDetail> {
        val params = HttpParams().apply {
            // The id argument is sent under the key advertId, as closeAdvert does.
            put("advertId", id)
        }
        return get(Urls.OTC_ADVERT_DETAIL, params, AdvertDetail::class.java)
    }

    /**
     * 关闭广告
     */
    fun closeAdvert(id: String): Observable<Void> {
        val params = HttpParams().apply {
            put("advertId", id)
        }
        return post(Urls.OTC_ADVERT_CLOSE, params, Void::class.java)
    }

    /**
     * 上传投诉文件
     */
    fun uploadComplainFile(filePath: String): Observable<UploadResult> {
        val file = java.io.File(filePath)
        // Sends one file under the key "files" as a multipart post and reads the reply as
        // UploadResult.
        val params = HttpParams("files", file)
        return post(Urls.OTC_COMPLAIN_UPLOAD, params, UploadResult::class.java)
    }

    /**
     * 投诉详情
     */
    fun getComplainDetail(id: String): Observable<ComplainDetail> {
        val params = HttpParams().apply {
            // The complaint detail is looked up by order id, sent under orderId.
            put("orderId", id)
        }
        return get(Urls.OTC_COMPLAIN_DETAIL, params, ComplainDetail::class.java)
    }

    /*投诉订单*/
    fun addComplain(orderId: String, attachments: String, description: String): Observable<Void> {
        val params = HttpParams().apply {
            put("orderId", orderId)
            // orderId is always sent; attachments and description are omitted when empty.
            if (attachments.isNotEmpty()) put("attachments", attachments)
            if (description.isNotEmpty()) put("description", description)
        }
        return post(Urls.OTC_COMPLAIN_ADD, params, Void::class.java)
    }

    /*订单详情*/
    fun getOrderDetail(orderId: String, userType: String): Observable<OrderDetail> {
        val params = HttpParams().apply {
            put("orderId", orderId)
        }
        // Only userType "2" uses OTC_ORDER_M_DETAIL; any other value, including "" or "1", uses
        // OTC_ORDER_DETAIL. Both send only orderId.
        if ("2" == userType) {
            return get(Urls.OTC_ORDER_M_DETAIL, params, OrderDetail::class.java)
        }
        return get(Urls.OTC_ORDER_DETAIL, params, OrderDetail::class.java)
    }

    /*查看认证信息*/
    fun getCertificate(orderId: String): Observable<CertificateInfo> {
        val params = HttpParams().apply {
            put("orderId", orderId)
        }
        return get(Urls.OTC_CERTIFICATE, params, CertificateInfo::class.java)
    }

    /**
     * 取消订单
     */
    fun cancelOrder(orderId: String): Observable<Void> {
        val params = HttpParams().apply {
            put("orderId", orderId)
        }
        return post(Urls.OTC_ORDER_CANCEL, params, Void::class.java)
    }

    /**
     * 订单支付
     */
    fun markOrderPaid(orderId: String, payType: String): Observable<Void> {
        val params = HttpParams().apply {
            put("orderId", orderId)
            // Sends the chosen payType with the order id to mark the order as paid.
            put("payType", payType)
        }
        return post(Urls.OTC_ORDER_DIDPAY, params, Void::class.java)
    }

    /**
     * 确认放币
     */
    fun confirmOrder(orderId: String): Observable<Void> {
        val params = HttpParams().apply {
            put("orderId", orderId)
        }
        return post(Urls.OTC_ORDER_DIDCONFIRM, params, Void::class.java)
    }

    /**
     * Overload of confirmOrder that posts to the same endpoint but also sends payPass; which
     * overload is used decides whether a password goes with the confirmation.
     */
    fun confirmOrder(orderId: String, payPass: String): Observable<Void> {
        val params = HttpParams().apply {
            put("orderId", orderId)
            put("payPass", payPass)
        }
        return post(Urls.OTC_ORDER_DIDCONFIRM, params, Void::class.java)
    }

    fun getAdvertConfig(): Observable<DataCoinInfo> {
        // Fetched with post and no params, unlike the other read-only lookups here, which use get.
        return post(Urls.OTC_ADVERT_CONFIG, null, DataCoinInfo::class.java)
    }

    /**
     * 获取线下收款明细
     */
    fun getOffPayDetail(qrcodeId: String): Observable<OffPayDetail> {
        // The detail is read by posting qrcodeId to OFFLINE_GETSYMBOLPRICE and reading the reply
        // as OffPayDetail.
        val params = HttpParams().apply {
            put("qrcodeId", qrcodeId)
        }
        return post(Urls.OFFLINE_GETSYMBOLPRICE, params, OffPayDetail::class.java)
    }

    /**
     * 线下付款
     * @param payPass 交易密码
     * @param extra 备注 可能为空
     */
    fun submitOfflinePay(
        qrcodeId: String,
        goodamount: String,
        amount: String,
        payPass: String,
        extra: String
    ): Observable<PAYResultData> {
        // qrcodeId, goodamount, amount and payPass are always sent as strings, unparsed; extra is
        // added only when non-empty.
        val params = HttpParams().apply {
            put("qrcodeId", qrcodeId)
            put("goodamount", goodamount)
            put("amount", amount)
            put("payPass", payPass)
            if (extra.isNotEmpty()) put("extra", extra)
        }
        return post(Urls.OFFLINE_SUBMIT, params, PAYResultData::class.java)
    }
}
