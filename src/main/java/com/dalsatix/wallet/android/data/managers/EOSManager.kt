/*
 * Wraps EosApi and CenterApi requests for an EOS wallet and keeps an in-memory coin list and
 * exchange rates. Most methods return the API Observable unchanged. The balance methods also write
 * into the inherited balanceCoins list, the local coins list and the four rate strings, then post
 * EventEOSBalanceRefresh.FROM_CACHE so listeners can reread them. initWallets calls
 * requestEOSBalances only when balanceCoins is empty, and shows a non-cancelable progress dialog
 * while it loads. findCoinById and findCoinIdByPrefix read balanceCoins, so they return null until
 * a balance request has filled it.
 */
package com.dalsatix.wallet.android.data.managers

import android.content.Context
import android.graphics.Bitmap

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.db.EosAccountInfo
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.data.model.DataResource
import com.dalsatix.wallet.android.data.model.EOSBalanceDataBalance
import com.dalsatix.wallet.android.data.model.EOSDataBalance
import com.dalsatix.wallet.android.data.model.EosAlipayBean
import com.dalsatix.wallet.android.data.model.EosAlipayOrderStatus
import com.dalsatix.wallet.android.data.model.EosInfoImport
import com.dalsatix.wallet.android.data.model.EosOrderTx
import com.dalsatix.wallet.android.data.model.EosPrice
import com.dalsatix.wallet.android.data.model.EosTxModel
import com.dalsatix.wallet.android.data.remote.CenterApi
import com.dalsatix.wallet.android.data.remote.EosApi
import com.dalsatix.wallet.android.features.common.ChainProgressDialog
import com.dalsatix.wallet.android.features.zxing.encode.QRCodeEncoder
import com.dalsatix.wallet.android.util.ResourceUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.event.EventEOSBalanceRefresh

import com.google.zxing.BarcodeFormat

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

class EOSManager(private val context: Context) : BaseWalletManager() {
    /**
     * Holds only the coins from the latest requestEOSBalances response and is replaced on every
     * call whatever pageSize is, whereas balanceCoins can build up across pages; getChosenCoins2
     * reads from this list.
     */
    protected val coins: MutableList<BalanceCoin> = ArrayList()
    /**
     * Exchange rate strings set by requestEOSBalances; they start empty and keep their previous
     * value when the response does not supply them.
     */
    var eosCny = ""
    var eosUsd = ""
    var eosCnyToEos = ""
    var eosUsdToEos = ""

    fun searchCoins(key: String): Observable<EOSDataBalance> {
        return EosApi.searchCoins(key)
    }

    fun findCoinIdByPrefix(prefix: String): String? {
        // Returns the id of the first coin in balanceCoins whose prefix equals the argument, or
        // null when none matches or the list is still empty.
        return balanceCoins.firstOrNull { s -> prefix == s.prefix }?.id
    }

    fun requestAlipayBinding(
        publicKey: String,
        eosToken: String,
        eosAccount: String,
        inviteCode: String,
    ): Observable<EosAlipayBean> {
        return EosApi
            .submitActiveOrder(publicKey, eosToken, eosAccount, inviteCode)
    }

    /**
     * Each access calls EosApi.getEosPrice() again instead of caching the Observable.
     */
    val eosPrice: Observable<EosPrice> get() {
        return EosApi.getEosPrice()
    }

    fun checkEosAccount(
        eosAccount: String,
    ): Observable<Void> = EosApi.checkEosAccount(eosAccount)


    fun getAlipayOrderStatus(orderId: String): Observable<EosAlipayOrderStatus> {
        return EosApi.queryActiveOrderStatus(orderId)
    }

    fun importEosInfo(publicKey: String): Observable<EosInfoImport> {
        return EosApi.importEosUser(publicKey)
    }

    /**
     * The JvmName stops this getter from clashing on the JVM with the getEosAccountInfo() function
     * below, which would otherwise have the same signature.
     */
    val eosAccountInfo: Observable<EosAccountInfo> @JvmName("eosAccountInfo") get() = getEosAccountInfo()

    fun getEosAccountInfo(): Observable<EosAccountInfo> {
        return EosApi.getActiveUserInfo()
    }

    fun unbindEosAccount(): Observable<Void> {
        return EosApi.renewActiveUser()
    }

    fun getTransaction(txId: String, id: String): Observable<EosTxModel> {
        return EosApi.getTxDetails(txId, id)
    }

    fun createTransferOrder(
        toAccount: String,
        amount: String,
        memo: String,
        symbolId: String
    ): Observable<EosOrderTx> {
        return EosApi.makeTransaction(toAccount, amount, memo, symbolId)
    }

    fun pushTransaction(singedTransaction: String): Observable<Void> {
        return EosApi.pushTransaction(singedTransaction)
    }

    fun createOrderFromSignedTransaction(singedTransaction: String): Observable<EosOrderTx> {
        return EosApi.pushTransactionForOrder(singedTransaction)
    }

    fun getChosenCoins2(): List<BalanceCoin> {
        // Copies coins before filtering, so the result is a separate list holding only entries
        // whose chosen flag is exactly 1; it stays empty until requestEOSBalances has run.
        return ArrayList(coins).filter { it.chosen == 1 }
    }



    /**
     * force is not read; pageSize alone decides whether balanceCoins is replaced or appended to.
     */
    fun requestEOSBalances(force: Boolean, pageSize: Int): Observable<Unit> {
        return EosApi.getFocusCoins(pageSize)
            .map { dataBalance ->
                // 解析并设置汇率数据
                try {
                    // The assignments run in order and each !! throws on null, so one missing
                    // field skips the rest: if eosUSD is null, eosCny is updated but the other
                    // three keep their old values.
                    eosCny = dataBalance.eosCNY!!
                    eosUsd = dataBalance.eosUSD!!
                    eosCnyToEos = dataBalance.eosCNYtoEOS!!
                    eosUsdToEos = dataBalance.eosUSDtoEOS!!
                } catch (e: Exception) {
                    // 解析失败时忽略汇率，不影响余额刷新
                }

                // Profit takes its arguments by position: the two status flags first, then the two
                // surplus amounts.
                setProfit(Profit(dataBalance.cny_status, dataBalance.usd_status, dataBalance.surplus_cny, dataBalance.surplus_usd))
                // A value of 1 replaces balanceCoins with this response; any other value appends,
                // so loading page 2 after page 1 leaves both pages' coins in the list.
                if (1 == pageSize) {
                    // The cast requires the inherited balanceCoins to be an ArrayList at runtime;
                    // otherwise a ClassCastException fails the stream.
                    val list = balanceCoins as ArrayList<BalanceCoin>
                    list.clear()
                    list.addAll(dataBalance.coins)
                    RxBus.post(EventEOSBalanceRefresh.FROM_CACHE)
                } else {
                    for (coin in dataBalance.coins) {
                        (balanceCoins as ArrayList<BalanceCoin>).add(coin)
                    }
                }

                // After page 2 has been appended, coins holds page 2 alone while balanceCoins
                // holds both pages.
                coins.clear()
                coins.addAll(dataBalance.coins)
                // This post runs on every call, so with pageSize 1 listeners get the event twice.
                RxBus.post(EventEOSBalanceRefresh.FROM_CACHE)

                // map must return a value; Unit lets callers wait for completion without receiving
                // the response.
                Unit // 返回Unit类型
            }
            .compose(RxUtil.schedulersTransformer())
    }

    /**
     * 获取EOS余额，同时更新profit和balanceCoins，并返回原始响应
     * 
     * @param pageSize 为1时先清空balanceCoins再追加
     * @return EOS余额响应数据
     */
    fun fetchEosBalances(pageSize: Int): Observable<EOSBalanceDataBalance> {
        // Unlike requestEOSBalances, this leaves the rate fields and coins untouched, posts no
        // event and adds no scheduler transformer, so threading is up to the caller.
        return EosApi.getFocusCoins(pageSize)
            .map { dataBalance ->
                // 更新profit状态
                setProfit(Profit(dataBalance.cny_status, dataBalance.usd_status, dataBalance.surplus_cny, dataBalance.surplus_usd))
                
                // 更新balanceCoins
                val list = balanceCoins as ArrayList<BalanceCoin>
                if (pageSize == 1) {
                    list.clear()
                }
                list.addAll(dataBalance.coins)
                
                // Passes the whole response on, so callers can read fields beyond coins and
                // profit.
                dataBalance
            }

    }

    override fun requestCoinsAndBalances(
        force: Boolean,
        ignoreCache: Boolean
    ): Observable<Unit> {
        // ignoreCache is passed on as force, and requestBalances does not read force, so neither
        // flag changes anything here.
        return requestBalances(ignoreCache)
    }

    override fun requestBalances(force: Boolean): Observable<Unit> {
        // Loads from CenterApi instead of EosApi and always replaces balanceCoins; the rate fields
        // and coins are not touched.
        return CenterApi.getManageableCoins()
            .map {
                setProfit(Profit(it.cny_status, it.usd_status, it.surplus_cny, it.surplus_usd))
                val list = balanceCoins as ArrayList<BalanceCoin>
                list.clear()
                list.addAll(it.coins)
                RxBus.post(EventEOSBalanceRefresh.FROM_CACHE)
            }
            .compose(RxUtil.schedulersTransformer())
    }

    override fun initWallets(context: Context): Observable<Boolean> {
        // Loads only when balanceCoins is empty; otherwise it emits true at once, with no request
        // and no dialog.
        return if (balanceCoins.isEmpty()) {
            // Built from the context argument, not from the constructor's context.
            val progressDialog = ChainProgressDialog(context)
            progressDialog.setCancelable(false)
            progressDialog.setMessage(ResourceUtil.getString(R.string.waiting))
            // Emits true only if the first page gave at least one coin, so an account with no
            // coins yields false rather than an error.
            requestEOSBalances(true, 1)
                .map { balanceCoins.isNotEmpty() }
                .compose(RxUtil.schedulersTransformer())
                .doOnSubscribe {
                    progressDialog.show()
                }
                .doFinally(Action {
                    // doFinally dismisses the dialog on completion, on error or on disposal, so it
                    // does not stay open after the subscription ends.
                    progressDialog.dismiss()
                })
        } else {
            Observable.just(true)

        }
    }

    fun updateOrderStatus(id: String, setTop: Int): Observable<Void> {
        return  EosApi.selectCoin(id, setTop)
    }

    fun updateAccountStatus(id: String, chosen: Int): Observable<Void> {
        return EosApi.addCoin(id, chosen)
    }

    fun fetchEosDataByType(type: Int):Observable<EOSDataBalance>{
       return EosApi.getManageableCoins(type)
    }

    fun transferBetween(fromId: String, toId: String):Observable<Void>{
       return EosApi.sortCoins(fromId,toId)
    }

    val dataResource:Observable<DataResource> get() = EosApi.getResources()

    fun createResourceOrder(receiver: String,
                            type: String,
                            amount: String,
                            by: String): Observable<EosOrderTx> = EosApi.buyRam(receiver,type,amount,by);

    fun getRefundOrder(by: String):Observable<EosOrderTx> = EosApi.sellRam(by)

    fun createStakeOrder(receiver: String,
                         cpu: String,
                         net:String):Observable<EosOrderTx> = EosApi.delegateBandwidth(receiver,cpu,net)

    fun createUnstakeOrder(receiver: String,
                         cpu: String,
                         net:String):Observable<EosOrderTx> = EosApi.undelegateBandwidth(receiver,cpu,net)

    override fun findCoinById(id: String): BalanceCoin? {
        // Linear search that returns the first coin with a matching id, or null while balanceCoins
        // is empty.
        return balanceCoins.firstOrNull { s -> id == s.id }
    }

    fun getQrCodeBitmap(uri: String, size: Int):Observable<Bitmap> {
      // fromCallable delays encoding until subscription and turns an encoder exception into
      // onError; encoding runs on the computation scheduler and the bitmap is delivered on the
      // main thread.
      return Observable.fromCallable {
            QRCodeEncoder(uri, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), size).encodeAsBitmap()
        }
          .subscribeOn(Schedulers.computation())
          .observeOn(AndroidSchedulers.mainThread())
    }

}
