/*
 * Hosts the mnemonic screens: on create it inflates the layout, injects dependencies, attaches the
 * presenter and passes it the launch intent, and the presenter answers by calling one of the show
 * methods, which loads a root fragment into content_frame. When a decrypt fragment reports success
 * through onDecryptSuccess, the mnemonic view is started with the flag false. finishBackup closes
 * the screen and, for the backup type only, first opens the receive screen for the presenter's
 * coin id. Back presses pop the fragment back stack until one entry or none is left, then close
 * the activity.
 */
package com.dalsatix.wallet.android.features.mnemonic

import android.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.features.mnemonic.decript.DecryptListener
import com.dalsatix.wallet.android.features.mnemonic.decript.DecryptMnemonicFragment
import com.dalsatix.wallet.android.features.mnemonic.restore.RestoreMnemonicFragment
import com.dalsatix.wallet.android.features.mnemonic.show.ShowMnemonicFragment
import com.dalsatix.wallet.android.features.sys.authorization.notLockApp
import com.dalsatix.wallet.android.features.transaction.receive.ReceiveActivity
import javax.inject.Inject

@notLockApp
class BackupMnemonicActivity : BaseActivity(), BackupMnemonicMvpView, DecryptListener {
    @Inject
    lateinit var presenter: BackupMnemonicPresenter

    lateinit var binding: com.dalsatix.wallet.android.databinding.ActivityBackupMnemonicBinding

    /**
     * EXTRA_TYPE carries one of the four TYPE_ values; the presenter falls back to
     * TYPE_SHOW_MNEMONIC when the extra is absent.
     */
    companion object {
        const val EXTRA_TYPE = "extra_type"
        const val TYPE_SHOW_MNEMONIC = 0
        const val TYPE_RESTORE = 1
        const val TYPE_SEE_MNEMONIC = 2
        const val TYPE_BACKUP = 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_backup_mnemonic)
        // The presenter is lateinit, so injection must come before attachView, and handleIntent
        // calls back into the view at once, so the view is attached first.
        activityComponent.inject(this)
        presenter.attachView(this)
        presenter.handleIntent(intent)
    }

    override fun getHeaderTitle(): String {
        return getString(R.string.backup_header_title)
    }

    override fun onBackPressedSupport() {
        // With one entry or fewer only the root fragment remains, so the activity closes instead;
        // finishAfterTransition exists from API 21 and lets an exit transition play.
        if (supportFragmentManager.backStackEntryCount <= 1) {
            if (Build.VERSION.SDK_INT >= 21) {
                finishAfterTransition()
            } else {
                finish()
            }
        } else {
            supportFragmentManager.popBackStackImmediate()
        }
    }

    override fun getPresenter(): BasePresenter<*> {
        return presenter
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun showMnemonic() {
        // This launch path passes true, while showMnemonicView after a decryption passes false.
        val showFragment = ShowMnemonicFragment.newInstance(true)
        loadRootFragment(R.id.content_frame, showFragment)
    }

    override fun showRestoreWallet() {
        getHeaderView()?.setTitle(getString(R.string.chain_recover_wallet))
        val restoreFragment = RestoreMnemonicFragment.newInstance()
        loadRootFragment(R.id.content_frame, restoreFragment)
    }

    override fun showDecryptMnemonic() {
        getHeaderView()?.setTitle(getString(R.string.see_mnemonic))
        val decryptMnemonicFragment = DecryptMnemonicFragment.newInstance()
        loadRootFragment(R.id.content_frame, decryptMnemonicFragment)
    }

    override fun showDecryptForBackup() {
        getHeaderView()?.setTitle(getString(R.string.backup_header_title))
        val decryptMnemonicFragment = DecryptMnemonicFragment.newInstance()
        loadRootFragment(R.id.content_frame, decryptMnemonicFragment)
    }

    fun showMnemonicView() {
        start(
            ShowMnemonicFragment.newInstance(
                false
            )
        )
    }

    fun finishBackup() {
        // A null coinId is passed on as an empty string.
        if (presenter.type == TYPE_BACKUP) {
            ReceiveActivity.openReceive(this, presenter.coinId ?: "")
        }
        finish()
    }

    override fun onDecryptSuccess() {
        showMnemonicView()
    }

    override fun getTipText(): String {
        return getString(R.string.see_mnemonic_decrypt_tip)
    }
}
