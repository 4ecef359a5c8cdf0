/*
 * Hosts the coin management list. It injects and attaches the presenter, builds a list with a
 * blank header row and drag and swipe support, and opens a search screen whose picked coins are
 * appended to the list. The presenter owns the balance list the adapter shows, so edits made
 * through the list land in that shared list. The presenter reports back through the view callbacks
 * here, which remove or refresh rows, show toasts and show a blocking progress dialog.
 */
package com.dalsatix.wallet.android.features.setting.coin

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.databinding.ActivityCoinsManageBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.features.common.ChainProgressDialog
import com.dalsatix.wallet.android.features.setting.search.SearchCoinActivity
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.extensions.showToast
import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension
import javax.inject.Inject

class CoinsManageActivity : BaseActivity(), CoinsManageMvpView {

    @Inject
    lateinit var presenter: CoinsManagePresenter

    lateinit var adapter: CoinsManageAdapter

    lateinit var binding: ActivityCoinsManageBinding

    private var progressDialog: ChainProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before attachView, because presenter is lateinit and only the
        // component sets it.
        activityComponent.inject(this)
        presenter.attachView(this)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_coins_manage)

        initAdapter()

        binding.btnSearch.setOnClickListener {
            startActivityForResult(Intent(this,SearchCoinActivity::class.java),REQUEST_CODE_SEARCH)
            ChainApp.logEvent("Asset","","enter_symbol_search")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code and a non-null intent are checked; the extra is read under
        // result_list as a list of BalanceCoin.
        if (requestCode == REQUEST_CODE_SEARCH && data != null) {
            val result = data.getSerializableExtra("result_list") as ArrayList<BalanceCoin>
            adapter.addData(result)
        }
    }

    private fun initAdapter() {
        binding.recyclerview.layoutManager = LinearLayoutManager(this)
        // The adapter is built on the presenter's own balances list, so row changes edit the same
        // list the presenter writes back on detach.
        adapter = CoinsManageAdapter(presenter.balances, null, presenter)
        // A 10dp white spacer becomes the header, which shifts every coin row one adapter position
        // down; the adapter and the touch callback subtract 1 to make up for it.
        val view = View(this)
        view.layoutParams = ViewGroup.LayoutParams(ViewUtil.screenWidth(), ViewUtil.dpToPx(10f))
        view.setBackgroundColor(CtxUtil.getColor(R.color.white))
        adapter.setHeaderView(view)
        binding.recyclerview.adapter = adapter

        val touchHelperCallback = CoinsManageTouchHelperCallback(adapter)
        val touchHelper = ItemTouchHelperExtension(touchHelperCallback)
        adapter.setItemTouchHelperExtension(touchHelper)
        touchHelper.attachToRecyclerView(binding.recyclerview)
    }

    override fun onCoinRemoved(position: Int) {
        adapter.remove(position)
    }

    override fun onDeleteFailed(position: Int) {
        showToast(R.string.coins_delete_failed)
    }

    override fun onCoinUpdated(position: Int) {

    }

    override fun onCoinUpdateFailed(position: Int, balanceCoin: BalanceCoin,errorMsg:String) {
        adapter.refreshItem(position)
        showToast(errorMsg)
    }

    override fun showLoading(messageId: Int) {

        // Any dialog still open is dismissed first, so two dialogs never stack.
        hideLoading()

        progressDialog = ChainProgressDialog(this)
        progressDialog?.setCancelable(false)
        progressDialog?.setMessage(messageId)
        // A finishing activity gets no dialog shown, since its window may already be going away.
        if (!isFinishing) {
            progressDialog?.show()
        }
    }

    override fun hideLoading() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun getPresenter(): BasePresenter<*> {
        return presenter
    }

    override fun getHeaderTitle(): String {
        return getString(R.string.coins_manage)
    }

    companion object {
        const val REQUEST_CODE_SEARCH = 0x1006
    }
}
