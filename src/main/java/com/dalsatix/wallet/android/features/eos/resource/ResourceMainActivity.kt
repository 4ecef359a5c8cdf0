/*
 * Shows the EOS resource screen as a two-page pager, with CPU/NET first and memory second, under a
 * segmented header. onCreate binds the layout, injects and attaches the presenter, and sets the
 * header titles. It then links the header and the pager in both directions and builds the pages.
 * The icon and the back key both close the screen.
 */
package com.dalsatix.wallet.android.features.eos.resource

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.KeyEvent
import android.view.View
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.databinding.ActivityEosResourceBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.features.base.TabFragmentPageAdapter
import com.dalsatix.wallet.android.widget.SegementView
import com.dalsatix.wallet.base.CtxUtil
import me.yokeyword.fragmentation.SupportFragment
import java.util.ArrayList
import java.util.Arrays
import javax.inject.Inject

/**
 * EOS资源页
 */
class ResourceMainActivity : BaseActivity(), ResourceMvpView {
    override fun getPresenter(): BasePresenter<*> {
        return presenter
    }

    override fun getHeaderTitle(): String {
        return ""
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run first, because every later step reads the lateinit binding and would throw if
        // it were unset.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_eos_resource)
        // Injection has to come before attachView, since presenter is a lateinit field filled by
        // this call.
        activityComponent.inject(this)
        presenter.attachView(this)
        // The title order must match the fragment order in setupViewPager: index 0 is CPU/NET and
        // index 1 is memory.
        binding.svSegement.setTitles(
            Arrays.asList(
                CtxUtil.getString3(R.string.eos_cpu_net),
                CtxUtil.getString3(R.string.eos_memory)
            )
        )

        // Header to pager: tapping segment 1 moves the pager to the memory page.
        binding.svSegement.setOnSelectedListener(object : SegementView.OnSelectedListener{
            override fun onSelected(index: Int) {
                binding.viewPager.currentItem = index
            }
        })

        binding.ivCoinIcon.setOnClickListener {
            finish()
        }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                arg0: Int,
                arg1: Float,
                arg2: Int
            ) {
            }

            // Pager to header: swiping keeps the highlighted segment on the current page index.
            override fun onPageSelected(current: Int) {
                binding.svSegement.selectIndex(current)
            }
        })
        initTabs()
    }

    fun initTabs() {
        // The loading layout is shown and hidden in the same call around a synchronous adapter
        // setup. The safe call skips this when the layout is absent.
        binding.layoutLoading?.visibility = View.VISIBLE
        setupViewPager()
        binding.layoutLoading?.visibility = View.GONE
    }

    lateinit var binding: ActivityEosResourceBinding

    override fun onDestroy() {
        super.onDestroy()

    }

    @Inject
    lateinit var presenter: ResourcePresenter

    private val fragments =
        ArrayList<SupportFragment>()

    private fun setupViewPager() {
        // Each call appends to the list, so the pages must be added only once.
        fragments.add(CpuNetFragment.newInstance())
        fragments.add(RamFragment.newInstance())
        binding.viewPager.setAdapter(
            TabFragmentPageAdapter(
                supportFragmentManager,
                fragments
            )
        )
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back finishes the activity directly and returns true, so the default back handling is
        // skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ResourceMainActivity::class.java))
        }
    }

}
