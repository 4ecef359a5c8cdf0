/*
 * Shows the owner and admin public keys of an EOS account, with a copy button for each. start()
 * passes the account name to use as the title and the EosAccountInfo as a serializable extra.
 * onCreate reads both back under the same extra keys.
 */
package com.dalsatix.wallet.android.features.eos.pay

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.view.View
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.db.EosAccountInfo
import com.dalsatix.wallet.android.databinding.ActivityEosAuthorityCenterBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.extensions.copyToClipboard

/**
 * EOS帐号安全中心页面
 */
class EosManagerAuthorityActivity : BaseActivity() {

    lateinit var binding: ActivityEosAuthorityCenterBinding
    private var ready: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_eos_authority_center)


        getHeaderView().setTitle(intent.getStringExtra("is_name"))
        // The cast relies on start() having put this extra; the two keys shown below come only
        // from this object.
        val accountInfo: EosAccountInfo = intent.getSerializableExtra("is_public_key") as EosAccountInfo
        binding.tvOwnerKey.text = String.format(CtxUtil.getString(R.string.eos_manager_public_key), accountInfo.publicOwnerKey)
        binding.tvManagerKey.text = String.format(CtxUtil.getString(R.string.eos_manager_public_key), accountInfo.publicAdminKey)
        // copyImage copies the owner key and copyOwnerImage copies the admin key; a null key
        // copies nothing, but the snackbar still appears.
        binding.copyImage.setOnClickListener {
            accountInfo.publicOwnerKey?.let { copyToClipboard(it) }
            ViewUtil.showSnackbarAtBottom(binding.layoutAddress, CtxUtil.getString(R.string.copy_success), Snackbar.LENGTH_SHORT)
        }
        binding.copyOwnerImage.setOnClickListener {
            accountInfo.publicAdminKey?.let { copyToClipboard(it) }
            ViewUtil.showSnackbarAtBottom(binding.layoutAddress, CtxUtil.getString(R.string.copy_success), Snackbar.LENGTH_SHORT)
        }
    }

    companion object {
        fun start(context: Context, eosName: String, eosAccountInfo: EosAccountInfo) {
            // publicAdminKey must be non-null here; an empty one makes the call return without
            // opening the screen and without telling the caller.
            if (eosAccountInfo.publicAdminKey!!.isEmpty()) {
                return
            }
            val starter = Intent(context, EosManagerAuthorityActivity::class.java)
                    .putExtra("is_name", eosName)
                    .putExtra("is_public_key", eosAccountInfo)
            context.startActivity(starter)
        }
    }

    /**
     * 完成
     */
    fun onDone(view: View) {
        // Closes the screen; nothing needs saving because the screen only displays keys.
        finish()
    }
}
