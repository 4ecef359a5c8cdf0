/*
 * Hosts the app's four root tabs (assets, market, discover, mine) behind a bottom navigation bar.
 * Tab positions index the fragments array, so the order of addItems and of the fragment slots must
 * stay in step. On first creation the four fragments are built and loaded as roots. After
 * recreation, references to the restored fragments are looked up instead. Launch extras go to
 * MainPresenter, which may open the backup screen. RxBus red-dot events and an initial call keep
 * the badge on the mine tab current.
 */
package com.dalsatix.wallet.android.features.main

import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.widget.TextView

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.managers.SettingManager
import com.dalsatix.wallet.android.databinding.ActivityMainBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.main.dis.DiscoverV2Fragment
import com.dalsatix.wallet.android.features.main.market.MarketFragment
import com.dalsatix.wallet.android.features.main.mine.MineFragment130
import com.dalsatix.wallet.android.features.main.wallets.WalletsFragment
import com.dalsatix.wallet.android.features.mnemonic.BackupMnemonicActivity
import com.dalsatix.wallet.android.features.push.receiveAndHandlePushPayloadData
import com.dalsatix.wallet.android.net.CheckUpdateEvent
import com.dalsatix.wallet.android.net.checkUpdateApp
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.extensions.hide
import com.dalsatix.wallet.android.util.extensions.show
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.event.EventRedDot
import com.jaeger.library.StatusBarUtil

import javax.inject.Inject

import me.yokeyword.fragmentation.SupportFragment

import org.jetbrains.anko.dip

import timber.log.Timber

class MainActivity : BaseActivity(),
                     MainMvpView {

    @Inject
    lateinit var mainPresenter: MainPresenter

    @Inject
    lateinit var settingManager: SettingManager

    lateinit var binding: ActivityMainBinding

    var currentFragment: SupportFragment? = null
    /**
     * Slot i is the fragment for tab position i (0 to 3). The tab listener and currentFragment
     * both index into it.
     */
    private val fragments = arrayOfNulls<SupportFragment>(4)

    companion object {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Timber.d("MainActivity: oncreate")

        // Injection must happen before the presenter and settingManager are touched below.
        activityComponent.inject(this)
        initPush()

        mainPresenter.attachView(this)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)

        StatusBarUtil.a(this, 75, null)

        binding.bottomNavigation.addItems(
                listOf(
                        AHBottomNavigationItem(getString(R.string.bottom_tab_asset), R.mipmap.icon_tabbar_balabces_nor),
                        AHBottomNavigationItem(getString(R.string.bottom_tab_market), R.mipmap.icon_tabbar_markets_nor),
                        AHBottomNavigationItem(getString(R.string.bottom_tab_discover), R.mipmap.icon_tabbar_discover_nor),
                        AHBottomNavigationItem(getString(R.string.bottom_tab_mine), R.mipmap.icon_tabbar_me_nor))
        )

        // wasSelected is true when the already-active tab is tapped again, and then nothing
        // switches. The listener always returns true.
        binding.bottomNavigation.setOnTabSelectedListener { position, wasSelected ->
            if (!wasSelected) {
                when(position){
                    0 -> ChainApp.logEvent("MAIN", "", "click_tab_asset")
                    1 -> ChainApp.logEvent("MAIN", "", "click_tab_market")
                    2 -> ChainApp.logEvent("MAIN", "", "click_tab_find")
                    3 -> ChainApp.logEvent("MAIN", "", "click_tab_my")
                }


                // Shows the tapped tab's fragment and hides the previous one, then records it as
                // current so the next switch hides the right one.
                showHideFragment(fragments[position], currentFragment)
                currentFragment = fragments[position]
            }
            true
        }

        binding.bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW)
        binding.bottomNavigation.setTitleTextSizeInSp(10f, 10f)
        binding.bottomNavigation.currentItem = 0


        // A non-null result means the fragment library restored the fragments after recreation. In
        // that case they are not created again, which would stack duplicates.
        var firstFragment = findFragment(WalletsFragment::class.java)

        if (firstFragment == null) {
            fragments[0] = WalletsFragment.newInstance()
            fragments[1] = MarketFragment.newInstance()
            fragments[2] = DiscoverV2Fragment.newInstance()
            fragments[3] = MineFragment130.newInstance()

            // Loads all four as root fragments in content_frame, with index 0 shown and the rest
            // hidden.
            loadMultipleRootFragment(R.id.content_frame, 0,
                    fragments[0],
                    fragments[1],
                    fragments[2],
                    fragments[3]
            )
        } else {
            // 这里库已经做了Fragment恢复,所有不需要额外的处理了, 不会出现重叠问题

            // 这里我们需要拿到fragments的引用
            fragments[0] = firstFragment
            fragments[1] = findFragment(MarketFragment::class.java) as SupportFragment?
            fragments[2] = findFragment(DiscoverV2Fragment::class.java) as SupportFragment?
            fragments[3] = findFragment(MineFragment130::class.java) as SupportFragment?
        }

        // After a restore the visible fragment may not be the first one, so the first non-hidden
        // fragment is used as current. If none is visible, slot 0 is used.
        currentFragment = fragments.firstOrNull { it?.isHidden == false } ?: fragments[0]

        this.intent?.let {
            if (it.extras != null) {
                // Extras are passed through to the presenter, which decides whether to open the
                // backup screen.
                mainPresenter.handleIntentExtras(it.extras)
            }
        }

        RxBus.getInstance().observe(CheckUpdateEvent::class.java)
                .compose(RxUtil.schedulersTransformer())
                .compose(RxUtil.bindPresenter(mainPresenter))
                .subscribe({

                }, { t: Throwable? ->
                    Timber.d("MainActivity", t)
                })

        // Every EventRedDot posted on the bus re-runs updateRedDot. Errors are only logged.
        RxBus.getInstance().observe(EventRedDot::class.java)
                .compose(RxUtil.schedulersTransformer())
                .compose(RxUtil.bindPresenter(mainPresenter))
                .subscribe({
                    updateRedDot()
                }, { t: Throwable? ->
                    Timber.d("MainActivity", t)
                })

        // Run once at startup so the badge is correct before any event arrives.
        updateRedDot()
        checkUpdateApp()
        receiveAndHandlePushPayloadData(this)
    }

    override fun openBackupScreen() {
        startActivity(Intent(this, BackupMnemonicActivity::class.java)
                .putExtra("extra_type", 0))
    }

    override fun onDestroy() {
        // The view is detached before the activity is torn down, then sticky RxBus events are
        // cleared.
        mainPresenter.detachView()
        super.onDestroy()
        RxBus.getInstance().removeAllSticky()
    }

    override fun onActivityVisible() {
        super.onActivityVisible()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Timber.d("MainActivity : onNewIntent")
    }

    fun updateRedDot() {
        // Posted to run on a later message rather than now. If the mine tab's view at position 3
        // or its notification TextView is not found then, the safe-call chain skips everything.
        Handler().post {
            binding.bottomNavigation.getViewAtPosition(3)?.findViewById<TextView>(R.id.bottom_navigation_notification)?.apply {

                val gradientDrawable = GradientDrawable()
                gradientDrawable.setColor(CtxUtil.instance.getColor(R.color.chain_text_red))
                gradientDrawable.shape = GradientDrawable.OVAL
                background = gradientDrawable

                // Makes the badge an 8dp red circle rather than the library's default notification
                // shape.
                layoutParams.height = dip(8)
                layoutParams.width = dip(8)

                // The "key_1_mine" setting decides visibility. When shown, alpha is reset to 1 so
                // a previously faded badge is fully visible.
                if (settingManager.hasDot("key_1_mine")){

                    show()
                    this.alpha = 1f

                } else {

                    hide()

                }
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Returns the fragment last shown by the tab listener or chosen at creation.
     */
    fun getSelectedFragment(): SupportFragment? = currentFragment

}
