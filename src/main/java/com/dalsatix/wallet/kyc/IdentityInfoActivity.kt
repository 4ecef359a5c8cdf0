/*
 * Submits a name and ID number with KYCApi.certifyIdentity, for a screen whose layout comes from
 * IdentityInfoUI. Success shows a dialog whose OK button closes the screen, and errors go to a
 * snackbar and the log. The latest request's subscription is kept so that onDestroy can cancel it.
 */
package com.dalsatix.wallet.kyc

import android.app.Activity
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsatix.wallet.api.CmdException
import com.dalsatix.wallet.base.BaseActivity
import com.dalsatix.wallet.base.utils.RxUtil
import com.dalsatix.wallet.common.showSnackbar
import com.jaeger.library.StatusBarUtil
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.alert
import org.jetbrains.anko.okButton
import org.jetbrains.anko.setContentView
import timber.log.Timber

/**
 * 身份认证-填写身份信息
 */
@Route(path = "/kyc/commit_idinfo")
class IdentityInfoActivity : BaseActivity() {


    companion object {
        fun start(context: Activity) {
            ARouter.getInstance().build("/kyc/commit_idinfo").navigation(context)
        }
    }


    private val ui by lazy { IdentityInfoUI() }
    /**
     * Set by commitIdInfo on each call, and read only by onDestroy.
     */
    private var commitDisposable: Disposable? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.b(this, ContextCompat.getColor(this, com.dalsatix.wallet.base.R.color.base_white));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            val decor = window.decorView;
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        ui.setContentView(this)

    }


    fun commitIdInfo(name: String, idNum: String) {
        // RxUtil.applySchedulers is applied before subscribe, so the callbacks below can touch the
        // dialog and snackbar.
        commitDisposable = KYCApi.certifyIdentity(name, idNum)
                .compose(RxUtil.applySchedulers())
                .subscribe({
                    alert(R.string.kyc_auth1_commit_succeed) {
                        okButton {
                            finish()
                        }
                    }.show()

                },
                        {
                            // Only a CmdException's message is shown, and any other error passes
                            // null to showSnackbar. The message is logged in every case.
                            showSnackbar((it as? CmdException)?.message)
                            Timber.d(it.message)
                        })
    }

    override fun onDestroy() {
        // A reply that comes after the screen is gone has no window to show its dialog on.
        commitDisposable?.dispose()
        super.onDestroy()
    }
}
