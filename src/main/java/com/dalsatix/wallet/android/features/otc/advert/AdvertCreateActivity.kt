/*
 * Shows a screen with a two-segment control that swaps a buy page and a sell page into one content
 * frame. Each page is built the first time its segment is selected and kept in a two-slot array,
 * so switching back reuses the same fragment instance. The first page is shown as soon as the
 * layout is set up. The back key or the top icon closes the screen.
 */
package com.dalsatix.wallet.android.features.otc.advert

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.KeyEvent
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.databinding.ActivityAdvertBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.base.CtxUtil
import me.yokeyword.fragmentation.SupportFragment

class AdvertCreateActivity : BaseActivity() {

    lateinit var binding: ActivityAdvertBinding

    /**
     * Slot 0 holds the buy page and slot 1 the sell page; a slot stays null until that segment is
     * first shown.
     */
    private val fragments = arrayOfNulls<SupportFragment>(2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_advert)
        activityComponent.inject(this)
        // Titles are listed in the same order as the array slots, so the selected position indexes
        // straight into fragments.
        binding.svSegement.setTitles(listOf(CtxUtil.instance.getString(R.string.otc_buy), CtxUtil.instance.getString(R.string.otc_sell)))
        binding.svSegement.setOnSelectedListener { position ->
            showFragment(position)
        }
        showFragment(0)
        binding.ivCoinIcon.setOnClickListener{finish()}
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // 按需创建买/卖页面并显示
    private fun showFragment(position: Int) {
        // Only positions 0 and 1 fill a slot, so the position must be one of them for the non-null
        // assertion below to hold.
        if (fragments[position] == null) {
            when (position) {
                0 -> fragments[position] = AdvertBuyFragment.newInstance()
                1 -> fragments[position] = AdvertSellFragment.newInstance()
            }
        }
        loadRootFragment(R.id.content_frame, fragments[position]!!)
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, AdvertCreateActivity::class.java)
            context.startActivity(intent)
        }
    }

}
