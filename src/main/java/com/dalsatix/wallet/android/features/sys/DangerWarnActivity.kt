package com.dalsatix.wallet.android.features.sys

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.util.WALLET_TYPE

/**
 * Risk warning opened when the server answers a request with a risk code (100006 for the HD
 * wallet, 100014 for the cloud account, 100017 for EOS). It names the wallet concerned and closes
 * on "got it". Requests failing together open it once (single top).
 */
@Route(path = "/app/danger")
class DangerWarnActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_danger_warn)
        val type = intent.getStringExtra(EXTRA_WALLET_TYPE) ?: WALLET_TYPE.LOCAL.name
        val wallet = when (type) {
            WALLET_TYPE.CLOUD.name -> getString(R.string.cloud_wallet_title)
            WALLET_TYPE.EOS.name -> getString(R.string.eos_wallet_title)
            else -> getString(R.string.local_wallet_title)
        }
        findViewById<TextView>(R.id.tv_content).text = getString(R.string.danger_warn_content, wallet)
        findViewById<View>(R.id.btn_confirm).setOnClickListener { finish() }
    }

    override fun getHeaderTitle(): String = getString(R.string.danger_warn_title)

    companion object {
        const val EXTRA_WALLET_TYPE = "wallet_type_name"
        fun start(type: WALLET_TYPE) {
            ARouter.getInstance().build("/app/danger").withString(EXTRA_WALLET_TYPE, type.name)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation()
        }

        fun showDangerWarn(type: WALLET_TYPE) = start(type)

        fun launch() = start(WALLET_TYPE.LOCAL)
    }
}
