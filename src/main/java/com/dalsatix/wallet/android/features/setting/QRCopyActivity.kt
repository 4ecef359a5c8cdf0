/*
 * Shows an address passed in through start and copies it to the clipboard when the button is
 * pressed, confirming with a snackbar. start stores the value under the "address" extra, which
 * setupViews reads back once when the view is created.
 */
package com.dalsatix.wallet.android.features.setting

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.databinding.ActivityCopyBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.util.ResourceUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.extensions.copyToClipboard

/**
 * 链接拷贝
 */
class QRCopyActivity : BaseActivity() {

    lateinit var binding: ActivityCopyBinding;

override fun getHeaderTitle(): String =
        getString(R.string.app_name)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_copy)
        setupViews()
    }

    private fun setupViews() {
        // Read once and captured by the click listener, so every copy uses the value the activity
        // was started with.
        val address = intent.getStringExtra("address")
        binding.commonBtn.setOnClickListener { v ->
            copyToClipboard(address)
            ViewUtil.showSnackbar(binding.root, ResourceUtil.getString(R.string.copy_success), -1)
        }
        // The same value is displayed in the text view and copied by the button.
        binding.tvProductVersion.text = address
    }

    companion object {
        /**
         * Must use the same "address" key that setupViews reads.
         */
        fun start(context: Context, address: String) {
            val intent = Intent(context, QRCopyActivity::class.java)
            intent.putExtra("address", address)
            context.startActivity(intent)
        }
    }

}
