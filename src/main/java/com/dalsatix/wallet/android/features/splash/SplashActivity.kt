/*
 * Shows the launch screen while the wallet is restored, then sends the user to the guide or, after
 * an optional PIN check, to the main screen. onCreate may clear the local wallet settings, then
 * subscribes to restoreWalletIfNeeded with a 1500 ms delay. On success it reads "pre_build" and a
 * manifest flag to choose the next screen. On failure it logs the error and goes straight to
 * authOrGoMain. authOrGoMain stores 223 as pre_build, so the version checks do not fire again on
 * later launches.
 */
package com.dalsatix.wallet.android.features.splash

import android.content.Intent
import android.os.Bundle

import com.dalsatix.component.cleanCachePlugin
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.data.managers.WalletManager
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.main.MainActivity
import com.dalsatix.wallet.android.features.sys.authorization.AuthType
import com.dalsatix.wallet.android.features.sys.authorization.authOnResult
import com.dalsatix.wallet.android.features.sys.authorization.notLockApp
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.Zlog
import com.dalsatix.wallet.api.ApiUtils
import com.just.agentweb.LogUtils

import java.util.concurrent.TimeUnit

import timber.log.Timber

@notLockApp
class SplashActivity : BaseActivity() {

    /**
     * Filled by activityComponent.inject in onCreate; reading it before that call throws.
     */
    lateinit var walletManager: WalletManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the restoreWalletIfNeeded call below, which uses
        // walletManager.
        activityComponent.inject(this)

        // When the local wallet is not marked as the default, stored wallet settings are cleared
        // before the wallet restore below reads them.
        if (!ApiUtils.getInstance().tokenLocalDefault()){
            LogUtils.b("LogUtils","localTokenAddress " + ApiUtils.getInstance().tokenLocalDefault() + " clearLocalWalletSetting")
            PrefsUtil.getInstance().clearLocalWalletSetting()
        }else{
            LogUtils.b("LogUtils","localTokenAddress " + ApiUtils.getInstance().tokenLocalDefault() );
        }


        walletManager.restoreWalletIfNeeded()
            .compose(RxUtil.bindComposite(disposables))
            .delay(1500, TimeUnit.MILLISECONDS) // 创建钱包和自定义app逻辑处理可能需要时间。展示splash连续显示至少1500ms
            .compose(RxUtil.schedulersTransformer())
            .subscribe({
                // Installs last launched with build 223 or older get the plugin cache cleaned
                val pre = PrefsUtil.getInstance().getInt("pre_build", 0)
                if (pre <= 223){
                    cleanCachePlugin(this)
                }

                /**
                 * 新手引导逻辑
                 */
                val metaData = ApiUtils.getInstance().getApplicationInfo()?.metaData
                val isNeedGudie = metaData?.getBoolean("CHAIN_NEED_GUIDE")
                // If metaData is missing, isNeedGudie is null; if the key is absent, getBoolean
                // returns false. Both cases go to authOrGoMain. For example, pre 0 with the flag
                // true opens the guide, and pre 223 does not. The guide branch does not write
                // pre_build; only authOrGoMain does.
                if (isNeedGudie != null && isNeedGudie && pre < 223) {
                    //引导页
                    startActivity(Intent(this@SplashActivity, GuideActivity::class.java))
                } else {
                    authOrGoMain()
                }
            }, {
                Timber.e(it)
                // A failed restore still reaches the PIN check or the main screen, so the user is
                // never left on the splash after an error.
                authOrGoMain()
            })
    }

    private fun authOrGoMain() {
        // Written before navigation on every path through here, including the error path.
        PrefsUtil.getInstance().putInt("pre_build", 223)
        val settingManager = ChainApp.getInstance().applicationComponent.settingManager
        // With a PIN set, navigation waits for the LAUNCH auth result. A false result or an error
        // leaves the user on this screen.
        if (settingManager.hasPin()) {
            authOnResult(AuthType.LAUNCH)
                .subscribe(
                    {
                        if (it) {
                            navigateTo(
                                MainActivity::class.java,
                                null
                            )
                        }
                    },
                    {
                        Zlog.e("SplashActivity", it.message)
                    })
        } else {
            // Without a PIN, the main screen opens directly.
            navigateTo(MainActivity::class.java, null)
        }
    }
}
