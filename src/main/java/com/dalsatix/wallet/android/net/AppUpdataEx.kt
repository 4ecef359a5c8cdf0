/*
 * Runs an app update check from any Activity. The caller's optional config lambda gets the
 * UpdateAppManager.Builder first; the builder is then given this Activity, an OkGoUpdateHttpUtil,
 * Urls.checkVersionUrl, a Timber exception logger and an AppUpdateCallback. The outcome is posted
 * on RxBus as a CheckUpdateEvent: false from the no-new-version callback and true after the
 * update-found handling.
 */
package com.dalsatix.wallet.android.net

import android.app.Activity
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.base.RxBus
import com.vector.update_app.UpdateAppBean
import com.vector.update_app.UpdateAppManager
import com.vector.update_app.listener.ExceptionHandler
import com.vector.update_app.listener.IUpdateDialogFragmentListener
import es.dmoral.toasty.Toasty
import timber.log.Timber

fun Activity.checkUpdateApp(showToast: Boolean = false, config: ((UpdateAppManager.Builder) -> Unit)? = null) {
    val manager = UpdateAppManager.Builder()
    config?.invoke(manager)
    manager.a(this)
        .a(OkGoUpdateHttpUtil())
        .c(Urls.checkVersionUrl)
        .a(object : ExceptionHandler {
            override fun a(e: Exception?) {
                Timber.e(e)
            }
        })
        .b(R.mipmap.bg_white)
        .a(CtxUtil.getColor(R.color.black))
        .a(object : IUpdateDialogFragmentListener {
            override fun a(updateApp: UpdateAppBean?) {
            }

        })
        .l()
        .a(object : AppUpdateCallback() {
            override fun a(msg: String?) {
                // Only callers that pass showToast = true show the toast; with the default nothing
                // is shown and only the event is posted.
                if (showToast)
                    Toasty.a(this@checkUpdateApp, CtxUtil.getString2(R.string.sys_already_new_version))
                        .show()
                RxBus.getInstance().post(CheckUpdateEvent(false))
            }

            override fun a(updateApp: UpdateAppBean, updateAppManager: UpdateAppManager) {
                super.a(updateApp, updateAppManager)
                RxBus.post(CheckUpdateEvent(true))
            }
        })
}
