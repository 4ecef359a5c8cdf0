/*
 * Exposes one call that fetches market tickers for a currency from the api/market/tickers endpoint
 * through BaseApi.request, returning an Observable of MarketData under the caller's cache mode.
 */
package com.dalsatix.wallet.android.features.main.market

import com.dalsatix.wallet.android.data.model.market.MarketData
import com.dalsatix.wallet.api.BaseApi
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import io.reactivex.Observable

object MarketApi : BaseApi() {
    fun getTickers(currency: String, cacheMode: CacheMode): Observable<MarketData> {
        return request(
            "api/market/tickers",
            HttpParams("currency", currency),
            MarketData::class.java, cacheMode
        )
    }
}
