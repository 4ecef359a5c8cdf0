/*
 * Screen that lists sweet coins (Candy) fetched from ChainApi. SweetsCenterActivityUI builds the
 * layout and owns the adapter and the recycler view. The list is fetched again on every onResume,
 * so it refreshes whenever the screen comes back to the front. openCoinDetail passes a chosen
 * Candy on to SweetsCoinDetailActivity.
 */
package com.dalsatix.wallet.android.features.sweets

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.dalsatix.wallet.android.data.model.Candy
import com.dalsatix.wallet.android.data.remote.ChainApi
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.common.setNoRecordsEmptyView
import com.dalsatix.wallet.android.util.RxUtil

import org.jetbrains.anko.setContentView

import timber.log.Timber

class SweetsCenterActivity : BaseActivity() {
    lateinit var ui: SweetsCenterActivityUI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ui = SweetsCenterActivityUI().apply { setContentView(this@SweetsCenterActivity) }
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, so the first load happens here too.
        loadCandies()
    }

    /**
     * 打开币种详情
     */
    fun openCoinDetail(candy: Candy) {
        SweetsCoinDetailActivity.start(this, candy)
    }

    companion object {
        fun start(context: Activity) {
            context.startActivity(Intent(context, SweetsCenterActivity::class.java))
        }
    }

    /**
     * 载入sweet 币种列表
     */
    private fun loadCandies() {
        // RxUtil's transformer sets the threads the request runs on. A success updates the adapter
        // or the empty view. A failure is logged and marked as a failed load-more on the adapter.
        ChainApi.getCandyList()
            .compose(RxUtil.schedulersTransformer())
            .subscribe(
                {
                    // When the list is empty, the adapter is left as it is, so data from an
                    // earlier load stays in it.
                    if (it.all_candys.isNotEmpty()) {
                        ui.akAdapter.setNewData(it.all_candys)
                    } else {
                        ui.recyclerView.setNoRecordsEmptyView()
                    }
                },
                { exception ->
                    Timber.e(exception)
                    ui.akAdapter.loadMoreFail()
                }
            )

    }

}
