/*
 * Shows the KYC overview screen: after setting a white status bar, it builds KYCAuthMainUI and
 * observes the shared info in KYCStore. Every emitted KYCInfo is bound to the UI, and at most one
 * red top snackbar shows the reason of the first record whose status is not 1.
 */
package com.dalsatix.wallet.kyc

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.androidadvance.topsnackbar.TSnackbar
import com.dalsatix.wallet.base.BaseActivity
import com.dalsatix.wallet.base.R
import com.jaeger.library.StatusBarUtil
import org.jetbrains.anko.setContentView

class KYCAuthMainActivity : BaseActivity() {
    private lateinit var ui: KYCAuthMainUI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.b(this, ContextCompat.getColor(this, R.color.base_white))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        }
        ui = KYCAuthMainUI()
        ui.setContentView(this)
        // Observing with this lifecycle makes KYCInfoLiveData active, which starts a fresh fetch
        // in its onActive; null values are skipped.
        KYCStore.kycInfoLiveData.observe(this, Observer { info ->
            info?.let {
                ui.bindInfo(info)

                it.kycInfoList?.let {listInfo ->
                    //只提示第一条状态不为1且带有原因的记录
                    listInfo.any {
                        // any stops at the first true, so statuses 1, 2 with reason a, 3 with
                        // reason b show only a.
                        when {
                            it.status != 1 && !TextUtils.isEmpty(it.reason) -> {
                                // The isEmpty check above ensures reason is non-null when !! runs.
                                TSnackbar.make(ui.rootLayout, it.reason!!, TSnackbar.LENGTH_SHORT).apply {
                                    val snackbarView = view
                                    // Alpha 220 of 255 keeps the red slightly translucent.
                                    snackbarView.setBackgroundColor(Color.argb(220, 245, 98, 98))
                                    val textView =
                                        snackbarView.findViewById<TextView>(com.androidadvance.topsnackbar.R.id.snackbar_text)
                                    textView.gravity = Gravity.CENTER
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                                    textView.setTextColor(Color.WHITE)
                                }.show()
                                true
                            }
                            else-> false
                        }
                    }
                }
            }
        })
    }

    companion object
}
