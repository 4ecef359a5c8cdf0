/*
 * Asks the user to decrypt the mnemonic, then registers the missing coin wallets and returns
 * RESULT_OK. It reuses the backup layout with DecryptMnemonicFragment as its root, and
 * onDecryptSuccess shows a non-cancelable progress dialog while
 * walletManager.addMissingCoinWallets runs. A CmdException with code -10 opens a dialog whose
 * button retries the whole registration by calling onDecryptSuccess again, while any other error
 * shows a toast with its message or a fallback text.
 */
package com.dalsatix.wallet.android.features.mnemonic.address

import android.app.Activity
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.managers.WalletManager
import com.dalsatix.wallet.android.databinding.ActivityBackupMnemonicBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.common.ChainProgressDialog
import com.dalsatix.wallet.android.features.dialog.SimpleDialog
import com.dalsatix.wallet.android.features.mnemonic.decript.DecryptListener
import com.dalsatix.wallet.android.features.mnemonic.decript.DecryptMnemonicFragment
import com.dalsatix.wallet.android.util.extensions.showToast
import com.dalsatix.wallet.api.CmdException
import javax.inject.Inject

class AuthGenAddressActivity : BaseActivity(), DecryptListener {
    @Inject
    lateinit var walletManager: WalletManager

    lateinit var binding: ActivityBackupMnemonicBinding

    private var progressDialog: ChainProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_backup_mnemonic)
        activityComponent.inject(this)

        loadRootFragment(
            R.id.content_frame,
            DecryptMnemonicFragment.newInstance()
        )
    }

    override fun getHeaderTitle(): String {
        return getString(R.string.auth_gen_address_title)
    }

    override fun getTipText(): String {
        return getString(R.string.auth_gen_address_tip)
    }

    override fun onDecryptSuccess() {
        showProgress(R.string.auth_gen_address_registing)
        walletManager.addMissingCoinWallets()
            .subscribe({
                hideProgress()
                // The caller gets RESULT_OK only after registration succeeds; on error the
                // activity stays open.
                setResult(Activity.RESULT_OK)
                finish()
            }, {
                hideProgress()
                if (it is CmdException && it.code == -10) {
                    showRegistError()
                } else {
                    showToast(
                        it.message ?: getString(R.string.auth_gen_address_regist_failed)
                    )
                }
            })
    }

    fun showRegistError() {
        val dialog = SimpleDialog(this)
        dialog.show()
        dialog.setMessage(getString(R.string.create_addresses_regist_error))
        dialog.setButtonText(getString(R.string.dialog_click_and_retry))
        // Retrying re-enters onDecryptSuccess, so a fresh progress dialog is shown for the new
        // attempt.
        dialog.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
            onDecryptSuccess()
        })
    }

    /**
     * Any earlier dialog is dismissed first, so the field holds at most one, and show is skipped
     * while the activity is finishing so no window opens for a closing activity.
     */
    fun showProgress(resId: Int) {
        hideProgress()
        progressDialog = ChainProgressDialog(this).apply {
            setCancelable(false)
            setMessage(resId)
            if (!isFinishing) show()
        }
    }

    /**
     * When no dialog is held, this only leaves the field null.
     */
    fun hideProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }
}
