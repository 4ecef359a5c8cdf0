/*
 * Runs the same delayed root check as the EOS splash screen, then offers either creating a wallet
 * through PasswordSettingActivity or recovering one through BackupMnemonicActivity. onCreate shows
 * the scanning dialog and the privacy policy dialog together. When the check emits, the scanning
 * dialog closes and the safe or warning layout is built, with errors falling back to safe. The
 * warning layout can be dismissed via tv_ignore into the safe layout, minus the safety
 * confirmation text.
 */
package com.dalsatix.wallet.android.features.main.wallets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.common.CommonBtn
import com.dalsatix.wallet.android.features.mnemonic.BackupMnemonicActivity
import com.dalsatix.wallet.android.features.password.PasswordSettingActivity
import com.dalsatix.wallet.android.features.splash.PrivacyPolicyDialog
import com.dalsatix.wallet.android.features.splash.SafetyScanningDialog
import com.dalsatix.wallet.android.features.web.CommonWebActivity
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.android.util.RootUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.extensions.hideView
import com.dalsatix.wallet.android.util.extensions.showView
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class CreateLocalWalletActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val safetyScanningDialog = SafetyScanningDialog(this)
        safetyScanningDialog.show()
        // True means the device is not rooted. The 2400 ms delay gives the scanning dialog a
        // minimum display time.
        Observable.fromCallable {
            return@fromCallable !RootUtil().isRooted
        }.delay(2400, TimeUnit.MILLISECONDS)
            .compose(RxUtil.bindComposite<Boolean>(disposables))
            .compose(RxUtil.schedulersTransformer())
            .subscribe({
                safetyScanningDialog.dismiss()
                if (it) {
                    setupSafeCreateView()
                } else {
                    setupDangerousCreateView()
                }
            }, {
                // A failed check is treated as passed, so the safe layout appears.
                safetyScanningDialog.dismiss()
                setupSafeCreateView()
            })
        findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            onNavigateBack()
        }

        // Shown right after the scanning dialog and before the check finishes, so both dialogs are
        // open at the same time.
        PrivacyPolicyDialog(this).show()
    }
    /**
     * Shows tv_safety_confirm on every call, including the call from tv_ignore.
     */
    private fun setupSafeCreateView() {
        findViewById<LinearLayout>(R.id.layout_safely_create).showView()
        findViewById<TextView>(R.id.tv_safety_confirm).showView()

        findViewById<CommonBtn>(R.id.btn_create).setOnClickListener {
            PasswordSettingActivity.start(this, 0, "")
        }

        findViewById<CommonBtn>(R.id.btn_recover).setOnClickListener {
            val intent = Intent(this, BackupMnemonicActivity::class.java)
            // The recover path opens BackupMnemonicActivity with extra_type set to 1.
            intent.putExtra("extra_type", 1)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.tv_tip2).setOnClickListener {
            CommonWebActivity.openWeb(this,PrefsUtil.termsOfServiceUrl,"")
        }
    }

    private fun setupDangerousCreateView() {
        findViewById<LinearLayout>(R.id.layout_dangerous_create).showView()
        findViewById<LinearLayout>(R.id.layout_safely_create).hideView()

        findViewById<CommonBtn>(R.id.btn_change_phone).setOnClickListener {
            finish()
        }

        // Nothing restores this image when tv_ignore switches back to the safe layout.
        findViewById<ImageView>(R.id.img_splash).setImageResource(R.mipmap.ic_devil)

        findViewById<TextView>(R.id.tv_ignore).setOnClickListener {
            findViewById<LinearLayout>(R.id.layout_dangerous_create).hideView()
            findViewById<LinearLayout>(R.id.layout_safely_create).showView()
            setupSafeCreateView()
            // Must come after setupSafeCreateView, which shows this text, so a user who ignored
            // the warning does not see the safety confirmation.
            findViewById<TextView>(R.id.tv_safety_confirm).hideView()
        }
    }
}
