/*
 * Collects the app's server calls into one shared object built on BaseApi. Each method packs its
 * arguments into OkGo HttpParams under the server's field names, then passes them with a Urls
 * endpoint and a model class to the inherited get or post, which returns an RxJava Observable of
 * that model. handleResponse unwraps a CmdResponse, returning its data only for code 0 and turning
 * every other code into a CmdException. The paged list methods use the caller's cache mode only
 * for the first page and turn caching off for later pages.
 */
package com.dalsatix.wallet.android.data.remote

import com.dalsatix.wallet.android.data.model.BannerList
import com.dalsatix.wallet.android.data.model.CandyDetailList
import com.dalsatix.wallet.android.data.model.CandyList
import com.dalsatix.wallet.android.data.model.DataAccountInfo
import com.dalsatix.wallet.android.data.model.DataDiscoverV2
import com.dalsatix.wallet.android.data.model.DataWallets
import com.dalsatix.wallet.android.data.model.DisItemPage
import com.dalsatix.wallet.android.data.model.DiscoverBean
import com.dalsatix.wallet.android.data.model.HomeBean
import com.dalsatix.wallet.android.data.model.InviteCode
import com.dalsatix.wallet.android.data.model.LiveList
import com.dalsatix.wallet.android.data.model.MessageCenter
import com.dalsatix.wallet.android.data.model.MsgToken
import com.dalsatix.wallet.android.data.model.RateConfig
import com.dalsatix.wallet.android.data.model.SupportCurrencies
import com.dalsatix.wallet.android.data.model.TopicList
import com.dalsatix.wallet.android.data.model.WalletTopBean
import com.dalsatix.wallet.android.data.model.market.MarketData
import com.dalsatix.wallet.android.features.dapp.ResultData
import com.dalsatix.wallet.android.features.sys.DangerWarnActivity
import com.dalsatix.wallet.android.net.AppUpdateInfo
import com.dalsatix.wallet.android.net.Urls
import com.dalsatix.wallet.android.util.WALLET_TYPE
import com.dalsatix.wallet.api.BaseApi
import com.dalsatix.wallet.api.CmdException
import com.dalsatix.wallet.api.CmdResponse
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import io.reactivex.Observable

/**
 * A Kotlin object, so every caller shares one instance and nothing has to be constructed before
 * use.
 */
object ChainApi : BaseApi() {

    //返回结果code != 0异常
    override fun <R> handleResponse(response: CmdResponse<R>): R {
        // Code 0 is the only success path; for the endpoints typed as Void, the caller just gets a
        // completed result. Codes -999 and -998 pass msg through unchanged, while the other
        // branches build the message as "" + msg, so a null msg becomes the text "null".
        return when (response.code) {
            0 -> response.data
            -999, -998 ->  throw CmdException(response.code, response.msg)
            // These three codes first open the danger warning screen for the cloud wallet type and
            // then still throw. The caller therefore sees an error even though the warning screen
            // is already being shown.
            100006, 100014, 100017 -> {
                DangerWarnActivity.start(WALLET_TYPE.CLOUD)
                throw CmdException(response.code, "" + response.msg)
            }
            else -> throw CmdException(response.code, "" + response.msg)
        }
    }

    /**
     * The cache mode has no default here, so every caller must choose how market tickers use the
     * OkGo cache.
     */
    fun getMarketTickers(currency: String, cacheMode: CacheMode): Observable<MarketData> {
        val httpParams = HttpParams("currency", currency)
        return get(Urls.MARKET_TICKERS, httpParams, MarketData::class.java, cacheMode)
    }

    /**
     * The default REQUEST_FAILED_READ_CACHE tries the network first and falls back to the cached
     * copy only if the request fails.
     */
    fun getMessageCenter(page: Long, pageSize: Int, type: Int = 0, cacheMode: CacheMode = CacheMode.REQUEST_FAILED_READ_CACHE)
            : Observable<MessageCenter> {
        val httpParams = HttpParams()
        httpParams.put("page", page)
        httpParams.put("pageSize", pageSize)
        httpParams.put("type", type)

        // Only page 0 uses cacheMode. For example, page = 2 gives "2", which differs from "0", so
        // the request uses NO_CACHE and an older page never replaces the cached first page.
        return get(Urls.USER_MESSAGE_CENTER, httpParams, MessageCenter::class.java,
                if("0" != page.toString()) CacheMode.NO_CACHE else cacheMode)
    }


    /**
     * lastId is a cursor, and "0" means the first page. Any other value, for example "57", forces
     * NO_CACHE.
     */
    fun getLiveList(lastId: String, limit: Int, cacheMode: CacheMode = CacheMode.REQUEST_FAILED_READ_CACHE)
            : Observable<LiveList> {

        val httpParams = HttpParams()
        httpParams.put("last_id", lastId)
        httpParams.put("limit", limit)

        return get(Urls.NEWS_LIVELIST, httpParams, LiveList::class.java,
                if("0" != lastId) CacheMode.NO_CACHE else cacheMode)
    }

    /**
     * Follows the same cursor and cache rule as getLiveList, but for the topic list endpoint.
     */
    fun getTopicList(lastId: String, limit: Int, cacheMode: CacheMode = CacheMode.REQUEST_FAILED_READ_CACHE)
            : Observable<TopicList> {

        val httpParams = HttpParams()
        httpParams.put("last_id", lastId)
        httpParams.put("limit", limit)

        return get(Urls.NEWS_TOPICLIST, httpParams, TopicList::class.java,
                if("0" != lastId) CacheMode.NO_CACHE else cacheMode)

    }

    fun getBannerList(type: Int = 1, cacheMode: CacheMode = CacheMode.REQUEST_FAILED_READ_CACHE)
            : Observable<BannerList> {

        // type is sent as a string, so the default 1 goes out as "1". This list is not paged, so
        // the caller's cache mode is always used.
        val httpParams = HttpParams("type", type.toString())
        return get(Urls.NEWS_BANNERLIST, httpParams, BannerList::class.java,
                cacheMode)

    }

    /**
     * Paging here is by index, not by cursor. pageIndex 0 is the first page and is the only one
     * that keeps cacheMode; for example, pageIndex 1 uses NO_CACHE.
     */
    fun getDisItemPage(cate: String,regionId :Int=0,pageIndex:Int=0,pageSize:Int=20,cacheMode: CacheMode = CacheMode.REQUEST_FAILED_READ_CACHE)
            : Observable<DisItemPage> {

        val httpParams = HttpParams()
        httpParams.put("cate", cate)
        httpParams.put("regionId", regionId)
        httpParams.put("pageIndex", pageIndex)
        httpParams.put("pageSize", pageSize)
        return get(Urls.DISCOVER_DAPP, httpParams, DisItemPage::class.java,
                if(0 != pageIndex) CacheMode.NO_CACHE else cacheMode)


    }

    /**
     * The result carries no data, so success is just the Observable finishing without a
     * CmdException.
     */
    fun bindMobile(country :String,phoneNumber: String, code: String, inviteCode: String): Observable<Void> {
        val httpParams = HttpParams("country", country)
        httpParams.put("country", country)
        httpParams.put("mobile", phoneNumber)
        httpParams.put("verifycode", code)
        // The invite code is sent only when it is non-empty. An empty string leaves the field out
        // rather than sending a blank value.
        if (inviteCode.isNotEmpty()) {
            httpParams.put("invitecode", inviteCode)
        }
        return post(Urls.USER_BIND_MOBILE, httpParams, Void::class.java)
    }

    fun optBind(cid: String, flag: Int): Observable<Void> {
        val httpParams = HttpParams()
        httpParams.put("cid", cid)
        httpParams.put("flag", flag)
        return post(Urls.USER_OPT_BIND, httpParams, Void::class.java)
    }

    /**
     * Posts to the same endpoint as optBind. The only difference is the optional token, which is
     * added only when it is non-empty.
     */
    fun optBindWithToken(cid: String, token: String, flag: Int): Observable<Void> {
        val httpParams = HttpParams()
        httpParams.put("cid", cid)
        httpParams.put("flag", flag)
        if (token.isNotEmpty()) {
            httpParams.put("token", token)
        }
        return post(Urls.USER_OPT_BIND, httpParams, Void::class.java)
    }

    /**
     * type is always sent as "1". Callers cannot pick another verification type through this
     * method.
     */
    fun sendVerifyCode(country :String, phoneNumber: String): Observable<Void> {

        val httpParams = HttpParams()
        httpParams.put("country", country)
        httpParams.put("mobile", phoneNumber)
        httpParams.put("type","1")

        return post(Urls.COMMON_SEND_VERIFYCODE, httpParams, Void::class.java)
    }

    fun sendFeedback( questionType: Int, content: String,cantact: String): Observable<Void> {
        val httpParams = HttpParams()
        httpParams.put("question_type", questionType)
        httpParams.put("content", content)
        // The field name cantact is what this request puts on the wire, so renaming the key
        // changes what the server receives.
        httpParams.put("cantact", cantact)
        return post(Urls.SYS_FEEDBACK_QUESTION, httpParams, Void::class.java)
    }

    /**
     * The calls that take no arguments pass null params and no cache mode, so they use whatever
     * BaseApi applies by default.
     */
    fun getRateConfig(): Observable<RateConfig> {
        return get(Urls.COMMON_CONFIG, null, RateConfig::class.java)
    }

    fun getWalletTopConfig(): Observable<WalletTopBean> {
        return get(Urls.COMMON_WALLET_CONFIG, null, WalletTopBean::class.java)
    }

    fun getSupportCurrencies(): Observable<SupportCurrencies> {
        return get(Urls.COMMON_SUPPORT_CURRENCYS, null, SupportCurrencies::class.java)
    }

    fun checkUpdate(): Observable<AppUpdateInfo> {
        return get(Urls.checkVersionUrl, null, AppUpdateInfo::class.java)
    }

    fun getDiscoverV2(): Observable<DataDiscoverV2> {
        return get(Urls.DISCOVERV2, null, DataDiscoverV2::class.java)
    }

    fun getDiscoverIndex(): Observable<DiscoverBean> {
        return get(Urls.DISCOVER_INDEX, null, DiscoverBean::class.java)
    }

    /**
     * Sends the five authorization fields as query parameters. The token comes back as the data of
     * a code-0 response.
     */
    fun getAuthCode(appId: String, redirectURL: String, responseType: String, scope: String, state: String): Observable<MsgToken> {
        val httpParams = HttpParams("appid", appId)
        httpParams.put("redirect_uri", redirectURL)
        httpParams.put("response_type", responseType)
        httpParams.put("scope", scope)
        httpParams.put("state", state)
        return get(Urls.GET_CODE, httpParams, MsgToken::class.java)
    }

    /**
     * The adress argument is sent under the key address, and orderType under pay_type. Callers
     * pass these values in positional order, so a change to that order must match every call site.
     */
    fun checkOrder(accessToken: String, uid: String, symbol: String, amount: String, adress: String, orderId: String, orderType: String, extra: String): Observable<Void> {
        val httpParams = HttpParams("access_token", accessToken)
        httpParams.put("uid", uid)
        httpParams.put("symbol", symbol)
        httpParams.put("amount", amount)
        httpParams.put("address", adress)
        httpParams.put("order_id", orderId)
        httpParams.put("pay_type", orderType)
        httpParams.put("extra", extra)
        return post(Urls.CHECK_ORDER, httpParams, Void::class.java)
    }

    /**
     * Uses the same field names as checkOrder, plus txid and fee. The server's reply is parsed
     * into ResultData for the caller.
     */
    fun sendOrder(accessToken: String, txid: String, uid: String, symbol: String, amount: String, address: String, orderId: String, orderType: String, fee: String,
                  extra: String
    ): Observable<ResultData> {
        val httpParams = HttpParams("access_token", accessToken)
        httpParams.put("uid", uid)
        httpParams.put("txid", txid)
        httpParams.put("symbol", symbol)
        httpParams.put("amount", amount)
        httpParams.put("address", address)
        httpParams.put("order_id", orderId)
        httpParams.put("pay_type", orderType)
        httpParams.put("fee", fee)
        return post(Urls.SEND_ORDER, httpParams, ResultData::class.java)
    }

    fun getInviteCode(): Observable<InviteCode> {
        return get(Urls.USER_INVITE_CODE, null, InviteCode::class.java)
    }

    fun getCandyList(): Observable<CandyList> {
        return get(Urls.USER_CANDY_LIST, null, CandyList::class.java)
    }

    /**
     * coin_id picks which candy entry's details are returned.
     */
    fun getCandyDetail(coinId: String): Observable<CandyDetailList> {
        val httpParams = HttpParams("coin_id", coinId)
        return get(Urls.USER_CANDY_DETAIL, httpParams, CandyDetailList::class.java)
    }

    /**
     * amount is a Double and goes into HttpParams as a number. The destination address is sent
     * under the key address.
     */
    fun withdrawCandy(coinId: String, amount: Double, toAddress: String): Observable<Void> {
        val httpParams = HttpParams("coin_id", coinId)
        httpParams.put("amount", amount)
        httpParams.put("address", toAddress)
        return post(Urls.USER_CANDY_WITHDRAW, httpParams, Void::class.java)
    }

    fun getAccountInfo(): Observable<DataAccountInfo> {
        return get(Urls.USER_ACCOUNT_INFO, null, DataAccountInfo::class.java)
    }

    fun getWallets(): Observable<DataWallets> {
        // Unlike the other read calls here, the wallet asset list is fetched with post, with null
        // parameters.
        return post(Urls.WALLETS_ASSET, null, DataWallets::class.java)
    }

    /**
     * Fetches the home screen data from the wallet home endpoint with no parameters.
     */
    fun getHomeData(): Observable<HomeBean> {
        return get(Urls.WALLETS_NEW_HOME, null, HomeBean::class.java)
    }


}
