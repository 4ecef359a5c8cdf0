/*
 * Shows the about screen: a title from string resources, a fixed version label, and a protocol
 * link that opens the terms-of-service URL from preferences in the in-app web view. Other screens
 * open it through start().
 */
package com.dalsatix.wallet.android.features.setting

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.databinding.ActivityAboutUsBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.web.CommonWebActivity
import com.dalsatix.wallet.android.util.PrefsUtil

/**
 * 关于我们
 *
 */
class AboutUsActivity : BaseActivity() {

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, AboutUsActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getHeaderTitle() = getString(R.string.mine_about_us)

    internal lateinit var binding: ActivityAboutUsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before setupViews reads its views, because touching the
        // lateinit field earlier would throw.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about_us)

        setupViews()
    }

    private fun setupViews() {
        binding.tvProductProtocol.setOnClickListener {
            CommonWebActivity.openWeb(this, PrefsUtil.instance.getTermsOfServiceUrl(),"")
        }

        binding.tvProductVersion.text = "V2.2.3"
    }
}
