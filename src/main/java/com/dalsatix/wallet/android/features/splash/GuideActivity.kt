/*
 * Shows a first-run guide of three full-screen images that the user swipes through, with a dot
 * indicator at the bottom. An IndicatorViewPager links the pager to the indicator, and its
 * page-change listener swaps the dots for a button once the last page is reached. Tapping that
 * button stores a preference value, then either goes straight to MainActivity or, when a PIN is
 * set, asks for launch authorization first.
 */
package com.dalsatix.wallet.android.features.splash

import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView

import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.main.MainActivity
import com.dalsatix.wallet.android.features.sys.authorization.AuthType
import com.dalsatix.wallet.android.features.sys.authorization.authOnResult
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.Zlog
import com.jaeger.library.StatusBarUtil
import com.shizhefei.view.indicator.FixedIndicatorView
import com.shizhefei.view.indicator.IndicatorViewPager

import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.support.v4.viewPager
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent

class GuideActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.a(this)
        frameLayout {
            val tvSkip = Button(context)
            val tvIndicator = FixedIndicatorView(context)

            // The pager is added first, so the indicator and button, added later to the same
            // FrameLayout, draw on top of it.
            val pager = viewPager {}.lparams(matchParent, matchParent)

            addView(tvIndicator)
            tvIndicator.layoutParams = FrameLayout.LayoutParams(wrapContent, wrapContent).apply {
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                // Sits 100dp above the bottom, higher than the button's 50dp margin, though only
                // one of the two is visible at a time.
                bottomMargin = tvIndicator.dip(100)
            }

            IndicatorViewPager(tvIndicator, pager).apply {
                setAdapter(object : IndicatorViewPager.IndicatorViewPagerAdapter() {

                    // page view: full-screen guide image
                    override fun a(position: Int, convertView: View?, container: ViewGroup?): View {
                        val iv =  ImageView(context)
                        iv.scaleType = ImageView.ScaleType.CENTER_CROP
                        // -1 is MATCH_PARENT for both width and height.
                        iv.layoutParams = WindowManager.LayoutParams(-1, -1)

                        // Any position other than 0 or 1 falls through to the third image, so
                        // position 2 gets ic_guide_2.
                        iv.imageResource = when (position) {
                            0 -> R.mipmap.ic_guide_0
                            1 -> R.mipmap.ic_guide_1
                            else -> R.mipmap.ic_guide_2
                        }
                        return iv
                    }

                    // tab view: indicator dot
                    override fun b(position: Int, convertView: View?, container: ViewGroup?): View {
                        return ViewUtil.createRadioTextView(context,
                                CtxUtil.getColor(R.color.white), CtxUtil.getColor(R.color.black),
                                ViewUtil.dpToPx(8f), ViewUtil.dpToPx(6f))
                    }

                    // Must match the three images mapped in the page factory and the last-page
                    // index 2 checked in the listener.
                    override fun getCount() = 3 //Tab总数
                })
                setOnIndicatorPageChangeListener(object : IndicatorViewPager.OnIndicatorPageChangeListener {
                    override fun onIndicatorPageChanged(preItem: Int, currentItem: Int) {
                        // Index 2 is the last of the three pages: the button shows and the dots
                        // hide; swiping back restores the dots.
                        if (currentItem == 2) {
                            tvSkip.visibility = View.VISIBLE
                            tvIndicator.visibility = View.GONE
                        } else {
                            tvSkip.visibility = View.GONE
                            tvIndicator.visibility = View.VISIBLE
                        }
                    }
                })
            }

            addView(tvSkip)
            tvSkip.apply {
                setText(R.string.open_pandoras)
                isAllCaps=false
                setTextColor(resources.getColor(R.color.white))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)

                // Inside this apply the padding properties resolve to the button itself, since
                // LayoutParams has none; the button is 30dp tall and sits 50dp above the bottom,
                // centered.
                layoutParams = FrameLayout.LayoutParams(wrapContent, dip(30)).apply {
                    gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    bottomMargin = dip(50)
                    leftPadding = dip(20)
                    rightPadding = dip(20)
                    topPadding = dip(1)
                    bottomPadding = dip(1)
                }
                background=resources.getDrawable(R.drawable.bg_open)
                // Starts hidden; only the page-change listener makes it visible on the last page.
                visibility = View.GONE
                onClick {
                    authOrGoMain()
                }
            }
        }
    }

    private fun authOrGoMain() {
        // Written on every tap, before any authorization or navigation.
        PrefsUtil.instance.putInt("pre_build", 223)
        if (ChainApp.getInstance().applicationComponent.settingManager.hasPin()) {
            // With a PIN, navigation waits for the launch authorization result; a false result
            // leaves the user on this screen, and an error is only logged.
            authOnResult(AuthType.LAUNCH)
                .subscribe(
                    { success ->
                        if (success) {
                            navigateTo(MainActivity::class.java, null)
                        }
                    },
                    { error ->
                        Zlog.log("SplashActivity", error.message)
                    }
                )
        } else {
            navigateTo(MainActivity::class.java, null)
        }
    }

    fun finishWithResultOk() {
        // Lets an activity that started this one for a result receive RESULT_OK before this one
        // closes.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
