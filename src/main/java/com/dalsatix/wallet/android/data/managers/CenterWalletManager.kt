package com.dalsatix.wallet.android.data.managers

import android.content.Context
import android.graphics.Bitmap
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.AdvertDetail
import com.dalsatix.wallet.android.data.model.AdvertListData
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.data.model.CertificateInfo
import com.dalsatix.wallet.android.data.model.ComplainDetail
import com.dalsatix.wallet.android.data.model.DataBalance
import com.dalsatix.wallet.android.data.model.DataCoinInfo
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
import com.dalsatix.wallet.android.data.remote.CenterApi
import com.dalsatix.wallet.android.features.common.ChainProgressDialog
import com.dalsatix.wallet.android.features.zxing.encode.QRCodeEncoder
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.android.util.ResourceUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.api.ApiUtils
import com.dalsatix.wallet.api.CmdException
import com.dalsatix.wallet.android.features.otc.order.BaseResponse
import com.dalsatix.wallet.android.features.otc.order.RequestCallback
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.event.EventCloudBalanceRefresh
import com.google.zxing.BarcodeFormat
import com.lzy.okgo.cache.CacheMode
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import timber.log.Timber
import io.reactivex.schedulers.Schedulers

/**
 * Keeps an Android Context for the manager's whole lifetime.
 */
class CenterWalletManager(private val context: Context) : BaseWalletManager() {
    init {
        RxBus.observe(EventCloudBalanceRefresh::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Only FROM_NET events start a network fetch. FROM_CACHE is posted by this class
                // after every cache update, and reacting to it here would start a request loop.
                if (it == EventCloudBalanceRefresh.FROM_NET) {
                    // Errors are swallowed so a failed refresh never ends this RxBus subscription,
                    // which lives as long as the manager.
                    requestCoinsAndBalances().subscribe(Functions.emptyConsumer(),
                        Functions.emptyConsumer())
                }
            }
    }

    /**
     * Replaces the cached balances and submits the new coin order
     */
    fun updateBalances(newBalances: List<BalanceCoin>) {
        (this.balanceCoins as ArrayList<BalanceCoin>).clear()
        (this.balanceCoins as ArrayList<BalanceCoin>).addAll(newBalances)
        // Posting FROM_CACHE lets listeners redraw from the list just filled. Only FROM_NET makes
        // the init subscriber fetch again, so this post does not start another network request.
        RxBus.post(EventCloudBalanceRefresh.FROM_CACHE)
        // Runs right after the cache is replaced, so the order sent matches newBalances. The
        // balance refresh is started by submitCoinIds only after the order has been sent.
        submitCoinIds()
    }

    /**
     * 搜索币种
     */
    fun fetchDataBalance(key: String): Observable<DataBalance> {
        return CenterApi.searchCoin(key)
    }

    /**
     * 获取币种的收款地址
     */
    fun getCoinAddress(balanceCoin: BalanceCoin): String?  {
        // Reads the address already held on the coin object. No request is made.
        return balanceCoin.address
    }

    /**
     * 获取交易记录列表
     * @param coinId      Use the single coin query
     * @param lastTime    Time point paging
     * @param pageSize   Each page size
     * @param cacheMode  The request cache mode
     */
    fun fetchTradeList(
        coinId: String,
        lastTime: Long = 0,
        pageSize: Int = 6,
        cacheMode: CacheMode = CacheMode.REQUEST_FAILED_READ_CACHE
    ):
            Observable<TradeListData> {
        // pageSize and cacheMode are not passed on. Only coinId and lastTime reach the request,
        // and lastTime 0 asks for the first page.
        return CenterApi.getTradeList(coinId, lastTime)
    }

    /**
     * 提现
     * @param coinType    Coin type
     * @param coinAddress The collection address
     * @param coinAmount  Quantity submitted
     * @param fee         transaction costs
     * @param pwd         transaction password
     * @param remark      note
     * @param isP2P       Whether people trade
     * @param feeCoinId   Coin used to pay the fee
     */
    fun sendCoins(
        coinType: String,
        coinAddress: String,
        coinAmount: String,
        fee: String,
        pwd: String,
        remark: String,
        isP2P: Int,
        feeCoinId: String
    ): Observable<Void> {
        return CenterApi.withdrawCoin(
            coinType, coinAddress, coinAmount, fee, pwd, remark, isP2P,
            feeCoinId
        )
    }

    /**
     * Get transaction details   Include bill, withdraw or deposit
     *@param txId  transaction id
     * @param type The transaction type of the
     */
    fun getTradeDetail(txId: String, type: String): Observable<TradeDetail> {
        return CenterApi.getTxDetail(txId, type)
    }

    /**
     * Bind the center account of the current client
     */
    fun getClientInfo(): Observable<Void> {
        // Falls back to an empty id when nothing is stored under "key_client_id", and the bind
        // request is still sent.
        val casUserid = PrefsUtil.getString("key_client_id", "")

        val cloudToken = ApiUtils.cloudToken
        val appType = 1;
        return CenterApi.bindCenterAccount(casUserid, cloudToken, appType)
    }


    /** After a login, binds the new center account to this client. */
    fun onLogin(): Disposable = getClientInfo().compose(RxUtil.schedulersTransformer())
        .subscribe(Functions.emptyConsumer(), Consumer { Timber.w(it) })

    override fun requestCoinsAndBalances(forceRefresh: Boolean, authorized: Boolean): Observable<Unit> {
        // forceRefresh is not read here. Every call goes to the network through requestBalances.
        return requestBalances(authorized)
    }

    override fun requestBalances(authorized: Boolean): Observable<Unit> {
        // The cache is changed only when the response arrives. If the request fails, the old coins
        // and profit stay as they were.
        return CenterApi.getManageableCoins().map {
            // Profit is rebuilt from each response, so values from an older response are never
            // kept next to newer coins.
            setProfit(Profit(it.cny_status, it.usd_status, it.surplus_cny, it.surplus_usd))

            (balanceCoins as ArrayList<BalanceCoin>).clear()
            (balanceCoins as ArrayList<BalanceCoin>).addAll(it.coins)
            // Posted from inside map, so it fires once per response, before the schedulers from
            // RxUtil are applied to downstream work.
            RxBus.post(EventCloudBalanceRefresh.FROM_CACHE)
        }.compose(RxUtil.schedulersTransformer())
    }

    override fun initWallets(context: Context): Observable<Boolean> {
        // A fetch happens only when the cache is empty. A cache with any coins returns true right
        // away and shows no dialog.
        if (balanceCoins.isEmpty()) {
            val progressDialog = ChainProgressDialog(context)
            // Not cancelable, so the dialog stays until doFinally dismisses it on success, error
            // or disposal.
            progressDialog.setCancelable(false)
            progressDialog.setMessage(ResourceUtil.getString(R.string.waiting))
            return requestCoinsAndBalances().map {
                // True only if the fetch actually filled the cache. An empty server list gives
                // false, not an error.
                return@map balanceCoins.isNotEmpty()
            }.compose(RxUtil.schedulersTransformer()).doOnSubscribe { progressDialog.show() }
                .doFinally { progressDialog.dismiss() }
        }

        return Observable.just(true)
    }

    /**
     * Sends the ids of the cached coins as one comma-separated string in their current list order,
     * with no trailing comma, e.g. ids 3, 7, 9 give "3,7,9". An empty cache sends an empty string.
     * Once the sort request ends, successfully or not, balances are requested again. Both the
     * result and any error are dropped, and the caller is not told if the refresh fails.
     */
    private fun submitCoinIds() {
        val sb = StringBuilder()
        // Reads balanceCoins when it runs, so it must come after the cache has been replaced, or
        // the old order is submitted.
        balanceCoins.forEachIndexed { index, balanceCoin ->
            sb.append("${balanceCoin.id}${if (index == balanceCoins.size - 1) "" else ","}")
        }
        CenterApi.sortCoins(sb.toString())
            .compose(RxUtil.schedulersTransformer())
            .ignoreElements()
            .onErrorComplete()
            .andThen(requestBalances())
            .subscribe(Functions.emptyConsumer(),
                Functions.emptyConsumer())
    }


    /**
     * Create a qr code picture
     */
    fun getQrCodeBitmap(uri: String, widthAndHeight: Int): Observable<Bitmap> {
        // fromCallable delays encoding until subscription, and it runs on the io scheduler, so
        // bitmap work stays off the main thread. Any encoder exception reaches onError.
        return Observable.fromCallable {
            QRCodeEncoder(
                uri,
                null,
                "TEXT_TYPE",
                BarcodeFormat.QR_CODE.toString(),
                widthAndHeight
            ).encodeAsBitmap()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Enabling calls selectCoin.
     */
    fun enableAdvert(id: String, type:Int): Observable<Void> {

        return CenterApi.selectCoin(id, type)
    }

    /**
     * Disabling calls addCoin.
     */
    fun disableAdvert(id: String, type:Int): Observable<Void> {

        return CenterApi.addCoin(id, type)
    }

    /**
     * Verification code verification
     */
    fun verifyPhoneCode(country: String, phoneNumber: String, verifycode: String): Observable<Void> {
        return CenterApi.sendVerifyCode(country, phoneNumber, verifycode)
    }

    /**
     * Cell phone number to log in
     */
    fun registerAccount(country: String, phoneNumber: String,verifycode:String,inviteCode: String): Observable<TokenResultData> {
        // This is the phone login call and returns a token.
        return CenterApi.loginByPhone(country, phoneNumber,verifycode,inviteCode)
    }

    /**
     * Capital password is set
     */
    fun resetCapitalPassword( country: String, phoneNumber: String, capitalpass: String,vCode: String): Observable<Void> {
        // The verification code vCode is sent with the new capital password in the same request.
        return CenterApi.setPassword(country, phoneNumber, capitalpass,vCode)
    }

    fun getOtcDetail(symbol: String, type: String): Observable<OtcDetailData> {
        return CenterApi.getOtcDetail(symbol, type)
    }

    /**
     * Adding collection account
     */
    fun addPaymentMethod(
        payType: String,   //Pay the way, describe
        realName: String,   //Real name
        payAccount: String,    //The card number
        payAddr: String?,    //Deposit bank address
        payCard: String?,    //Bank branch
        fileImg: String      //Payment  Qr code
    ): Observable<Void> {

        // payAddr and payCard may be null. They are passed on as they are.
        return CenterApi.addPayAddress(payType, realName, payAccount, payAddr, payCard, fileImg)
    }

    /**
     * Remove the acceptance method
     */
    fun deletePaymentMethod(id: String): Observable<Void> {
        return CenterApi.deletePayAddress(id)
    }

    /**
     * Access to collect money
     */
    fun getPaymentAddresses(): Observable<PayAddressData> {
        return CenterApi.getPayAddresses()
    }

    /**
     * Publishing an advertising
     */
    fun publishOtcAdvert(
        payCoin: String, side: String, coin: String, payments: String, price: String,
        volume: String, receiptIds: String, minTrade: String, maxTrade: String,
        limitTime: String, description:String,
        tradeType: String, rateScale: String, pwd: String
    ): Observable<OTCResultData> {
        return CenterApi.createAdvert(
            payCoin,
            side,
            coin,
            payments,
            price,
            volume,
            receiptIds,
            minTrade,
            maxTrade,
            limitTime,
            description,
            tradeType,
            rateScale,
            pwd
        )
    }

    /**
     * Place an order on an advertising
     */
    fun placeAdvertOrder(
        side: String, volume: String, advertId: String,
        capitalpass: String?, vcode: String?, pwd: String
    ): Observable<Void> {
        // capitalpass and vcode may be null. Nullability is kept as it is passed through.
        return CenterApi.createOtcOrder(side, volume, advertId, capitalpass, vcode, pwd)
    }

    /**Get offers */
    fun getAdvertList(): Observable<AdvertListData> {
        return CenterApi.getAdvertList()
    }

    /**
     * Obtain advertising details
     */
    fun getAdvertDetail(id: String): Observable<AdvertDetail> {
        return CenterApi.getAdvertDetail(id)
    }

    /**
     * Cancel an advertisement
     */
    fun cancelAdvert(id: String): Observable<Void> {
        return CenterApi.closeAdvert(id)
    }

    /**Order */
    fun getOrderList(
        symbol: String,
        side: String,
        lastId: Long = 0,
        pageSize: Int = 20
    ): Observable<OrderListData> {
        return CenterApi.getOrderList(symbol, side, lastId, pageSize)
    }

    /**Documents a complaint  */
    fun uploadFile(filePath: String): Observable<UploadResult> {
        return CenterApi.uploadComplainFile(filePath)
    }

    /**Get complaint information */
    fun getComplainDetail(id: String): Observable<ComplainDetail> {
        return CenterApi.getComplainDetail(id)
    }

    /**Go to the report */
    fun submitComplaint(orderId: String, attachments: String, description: String): Observable<Void> {
        return CenterApi.addComplain(orderId, attachments, description)
    }

    /**Obtain order details */
    fun getOrderDetail(orderId: String, userType: String): Observable<OrderDetail> {
        return CenterApi.getOrderDetail(orderId, userType)
    }

    /**Get a payment voucher */
    fun getCertificateInfo(orderId: String): Observable<CertificateInfo> {
        return CenterApi.getCertificate(orderId)
    }

    /**Cancellation of the order */
    fun cancelOrder(orderId: String): Observable<Void> {
        return CenterApi.cancelOrder(orderId)
    }

    fun cancelOrder(orderId: String, callback: RequestCallback<String>) =
        CenterApi.cancelOrder(orderId).toCallback(callback) { "" }

    fun payCoins(orderId: String, callback: RequestCallback<String>) =
        CenterApi.markOrderPaid(orderId, "").toCallback(callback) { "" }

    /** Releases the coins of an order, checked with the trade password; a done request answers code 200. */
    fun otcTradeCoins(pwd: String, orderId: String, callback: RequestCallback<BaseResponse>) =
        CenterApi.confirmOrder(orderId, pwd).toCallback(callback) { BaseResponse(200, "") }

    private fun <T> Observable<*>.toCallback(callback: RequestCallback<T>, result: () -> T) =
        compose(RxUtil.schedulersTransformer()).subscribe({ callback.onRequestSuccess(result()) },
            { e -> callback.onRequestFail("${(e as? CmdException)?.code ?: -1}", e.message ?: "") })

    /**Payment to success */
    fun markOrderPaid(orderId: String, payType: String): Observable<Void> {
        return CenterApi.markOrderPaid(orderId, payType)
    }

    /**The appeal */
    fun appealOrder(orderId: String): Observable<Void> {
        return CenterApi.addComplain(orderId, "", "")
    }

    /**
     * Obtain advertising currency information
     */
    val coinInfoList: Observable<DataCoinInfo> get() {
        return CenterApi.getAdvertConfig()
    }

    fun getQrCodePayDetail(qrcodeId: String): Observable<OffPayDetail> {
        return CenterApi.getOffPayDetail(qrcodeId)
    }

    fun payByQrCode(
        qrcodeId: String,
        goodamount: String,
        amount: String,
        payPass: String,
        extra: String
    ): Observable<PAYResultData> {
        return CenterApi.submitOfflinePay(qrcodeId, goodamount, amount, payPass, extra)
    }
}
