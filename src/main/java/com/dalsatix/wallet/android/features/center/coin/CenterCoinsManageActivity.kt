/*
 * Screen where the user reorders, toggles and deletes wallet coins, built over
 * CenterCoinsManagePresenter. onCreate sets the layout, injects the presenter and attaches itself;
 * attachView loads the coins and calls back into setupList. setupList builds the adapter over the
 * presenter's list, with a header view, swipe and drag support, and a search button. Coins picked
 * on the search screen come back in onActivityResult and are appended. The presenter drives the
 * blocking progress dialog and reports delete and toggle results through the remaining callbacks.
 */
package com.dalsatix.wallet.android.features.center.coin

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.databinding.ActivityCoinsManageBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.features.center.search.CenterSearchCoinActivity
import com.dalsatix.wallet.android.features.common.ChainProgressDialog
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.extensions.showToast
import com.jaeger.library.StatusBarUtil
import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension
import javax.inject.Inject

class CenterCoinsManageActivity : BaseActivity(), CenterCoinsManageMvpView {
    @Inject
    lateinit var presenter: CenterCoinsManagePresenter

    lateinit var binding:ActivityCoinsManageBinding

    lateinit var adapter: CoinsManageAdapter

    private var progressDialog: ChainProgressDialog? = null

    override fun getHeaderTitle(): String = getString(R.string.coins_manage)

    override fun getPresenter(): BasePresenter<*> = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_coins_manage)

        // Must come before attachView, since the presenter is injected here, and after
        // setContentView, because attachView calls setupList, which uses binding.
        activityComponent.inject(this)
        presenter.attachView(this)

    }

    override fun setupList() {
        binding.recyclerview.layoutManager =
                LinearLayoutManager(this)
        val mList = presenter.coins
        // The adapter shows the presenter's own list object, so the edits it makes are the ones
        // detachView saves.
        adapter = CoinsManageAdapter(mList, null,presenter)

        val head = View(this)
        // A 10dp spacer header; it shifts every item's adapter position by one, which the
        // adapter's -1 and +1 undo.
        val headLayoutParams = ViewGroup.LayoutParams(ViewUtil.screenWidth(), ViewUtil.dp2px(10f))
        head.layoutParams = headLayoutParams
        head.setBackgroundColor(CtxUtil.getColor(R.color.bg_activity))
        adapter.setHeaderView(head)

        binding.recyclerview.adapter = adapter

        // Swipe opens each row's delete button, and drag is started from the row's left icon.
        val touchHelper = ItemTouchHelperExtension(CoinsManageTouchHelperCallback(adapter))
        adapter.touchHelper=touchHelper

        touchHelper.attachToRecyclerView(binding.recyclerview)

        binding.btnSearch.setOnClickListener {
            // Request code 4102 is matched in onActivityResult to pick up the search result.
            startActivityForResult(Intent(this, CenterSearchCoinActivity::class.java), 4102)
            ChainApp.sendEvent("Asset", "", "enter_symbol_search")
        }

        StatusBarUtil.b(this,ContextCompat.getColor(this,R.color.bg_white))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 4102 && data != null) {
            val resultList = data.getSerializableExtra("result_list") as ArrayList<BalanceCoin>

            // Appends after the existing coins, so new coins show at the end of the list.
            adapter.addData(resultList)
        }
    }

    override fun showProgress(messageId: Int) {
        // always check for in progress status to avoid dialog overlay
        hideProgress()

        progressDialog = ChainProgressDialog(this).apply {
            setCancelable(false)
            setMessage(messageId)
            // Showing a dialog on a finishing activity can throw, so it is only built then, never
            // shown.
            if (!this@CenterCoinsManageActivity.isFinishing) {
                show()
            }
        }
    }

    override fun hideProgress() {
        progressDialog?.dismiss()
        // Reset to null, so a second call, such as the one at the start of showProgress, does
        // nothing.
        progressDialog = null
    }

    override fun onCoinRemoved(position: Int) {
        adapter.remove(position)
    }

    override fun onDeleteFailed(position: Int) {
        showToast(R.string.coins_delete_failed)
    }

    override fun onCoinToggleFailed(position: Int, balanceCoin: BalanceCoin, errorMsg: String) {
        // Redraws the row so its switch shows the chosen value the presenter has just reverted.
        adapter.refreshItem(position)
        showToast(errorMsg)
    }

    /**
     * Empty on purpose in effect: the switch already shows the new state the user set.
     */
    override fun onChosenUpdated(position: Int) {
    }
}
