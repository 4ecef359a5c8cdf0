/*
 * Bridges the update library's HttpManager to the app's network layer. Both check methods ignore
 * their url and params and call ChainApi.checkUpdate. They then serialise the result back to JSON,
 * which AppUpdateCallback parses again with Jackson. download streams the file with OkGo into
 * path/fileName and relays start, progress, success and error to the library's FileCallback.
 */
package com.dalsatix.wallet.android.net

import com.dalsatix.wallet.android.data.remote.ChainApi
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.api.RequestParamUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.vector.update_app.HttpManager
import java.io.File

class OkGoUpdateHttpUtil : HttpManager {

    override fun asyncGet(url: String, params: Map<String, String>, callBack: HttpManager.Callback) {
        val httpParams = HttpParams()
        httpParams.put(params, true)
        // The update info always comes from ChainApi; the given url is not requested
        ChainApi.checkUpdate()
                .compose(RxUtil.schedulersTransformer())
                .subscribe({ result ->
                    callBack.a(ConvertByJackson.toJson(result))
                }, { error ->
                    callBack.b("异常")
                })
    }

    /**
     * Behaves the same as asyncGet, so the update check makes the same request whichever HTTP
     * method the library asks for.
     */
    override fun asyncPost(url: String, params: Map<String, String>, callBack: HttpManager.Callback) {
        val httpParams = HttpParams()
        httpParams.put(params, true)
        ChainApi.checkUpdate()
                .compose(RxUtil.schedulersTransformer())
                .subscribe({ result ->
                    callBack.a(ConvertByJackson.toJson(result))
                }, { error ->
                    callBack.b("异常")
                })
    }

    /**
     * OkGo's FileCallback writes the file under path with fileName, and onSuccess hands that saved
     * File to the library.
     */
    override fun download(url: String, path: String, fileName: String, callback: HttpManager.FileCallback) {
        OkGo.get<File>(url)
                .headers(RequestParamUtil.buildHeaders(null))
                .execute(object : FileCallback(path, fileName) {
                    override fun onSuccess(response: Response<File>) {
                        callback.a(response.body())
                    }

                    override fun onStart(request: Request<File, out Request<*, *>>?) {
                        super.onStart(request)
                        callback.a()
                    }

                    override fun onError(response: Response<File>) {
                        super.onError(response)

                        // Only a fixed message reaches the library; the response's status or
                        // exception is not passed on.
                        callback.a("异常")
                    }

                    override fun downloadProgress(progress: Progress?) {
                        super.downloadProgress(progress)

                        // The !! makes a null progress throw; fraction is the downloaded share and
                        // totalSize the byte count.
                        callback.a(progress!!.fraction, progress.totalSize)
                    }

                })
    }


}
