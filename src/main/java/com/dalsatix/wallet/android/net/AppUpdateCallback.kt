/*
 * Parses the update response with Jackson into AppUpdateInfo and turns it into the library's
 * UpdateAppBean. The other overrides each run an optional private lambda, and the update-found
 * override falls back to the inherited behaviour when its lambda is null.
 */
package com.dalsatix.wallet.android.net

import com.vector.update_app.UpdateAppBean
import com.vector.update_app.UpdateAppManager
import com.vector.update_app.UpdateCallback

open class AppUpdateCallback : UpdateCallback() {

    override fun b(json: String?): UpdateAppBean {
        // If the parse yields null, the raw JSON goes to the inherited parser instead.
        return ConvertByJackson.fromJson(json, AppUpdateInfo::class.java)?.toUpdateAppBean() ?: super.b(json)
    }

    private var beforeCallback: (() -> Unit)? = null

    override fun a() {
        beforeCallback?.invoke()
    }

    private var updateAppCallback: ((UpdateAppBean, UpdateAppManager) -> Unit)? = null

    override fun a(updateApp: UpdateAppBean, updateAppManager: UpdateAppManager) {
        val st = updateAppCallback
        if (st == null)
            super.a(updateApp, updateAppManager)
        else
            st(updateApp, updateAppManager)
    }

    private var afterCallback: (() -> Unit)? = null

    override fun b() {
        afterCallback?.invoke()
    }
}
