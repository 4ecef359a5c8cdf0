/*
 * Builds the candy detail screen with Anko: a title bar, a pull-to-refresh list of CandyDetail
 * rows under a CandyAKItemViewUI header row, and a withdraw button. createView must run first,
 * because it assigns every lateinit field that updateCandy, updateList and onRefreshDone read. A
 * pull clears the list, shows the spinner and asks the owner activity to load again. updateList
 * and onRefreshDone stop that spinner. The button's enabled state and label follow
 * candy.isSuffice, both when the view is built and in updateCandy.
 */
package com.dalsatix.wallet.android.features.sweets

import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.Candy
import com.dalsatix.wallet.android.data.model.CandyDetail
import com.dalsatix.wallet.android.features.base.AKBaseQuickAdapter
import com.dalsatix.wallet.android.features.base.AKItemViewUI
import com.dalsatix.wallet.android.features.common.setNoRecordsEmptyView
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.widget.AKHeaderView
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.button
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.support.v4.swipeRefreshLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.verticalLayout

class SweetsCoinDetailActivityUI: AnkoComponent<SweetsCoinDetailActivity> {

    /**
     * All five fields are assigned only inside createView, so calling an update method before it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var btnWithdraw: Button
    lateinit var akAdapter: AKBaseQuickAdapter<CandyDetail, AKItemViewUI<CandyDetail>>
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var candyHeaderView: CandyAKItemViewUI
    override fun createView(ui: AnkoContext<SweetsCoinDetailActivity>): LinearLayout = with(ui) {
        verticalLayout {

            ankoView({ AKHeaderView(it) }, theme = 0) {
                setTitle(R.string.sweets_manage)
                leftTextView.onClick {
                    ui.owner.finish()
                }
            }

            swipeRefreshLayout {
                setColorSchemeColors(ContextCompat.getColor(ui.ctx, R.color.chain))
                setOnRefreshListener {
                    // Passing null empties the list so old rows do not stay on screen during the
                    // reload. The spinner stays on until updateList or onRefreshDone turns it off.
                    akAdapter.setNewData(null)
                    isRefreshing = true
                    ui.owner.loadCoinDetail()
                }
                refreshLayout = this

                recyclerView {
                    layoutManager = LinearLayoutManager(ui.ctx)
                    // The adapter is assigned here, before the header block below uses it and
                    // before the refresh listener can first fire.
                    akAdapter = object : AKBaseQuickAdapter<CandyDetail, AKItemViewUI<CandyDetail>>() {
                        override fun createItemView(): CandyDetailAkItemViewUI {
                            return CandyDetailAkItemViewUI()
                        }
                    }
                    adapter = akAdapter

                    addItemDecoration(DividerItemDecoration(ui.ctx,DividerItemDecoration.VERTICAL).apply {
                        ContextCompat.getDrawable(ui.ctx,R.drawable.base_divider_line)?.let {
                            this.setDrawable(it)
                        }
                    })

                    //头部
                    CandyAKItemViewUI().run {
                        // The header row is inflated without attaching it to the RecyclerView,
                        // because the adapter adds it as a header view rather than a normal child.
                        val candyHeader = createView(AnkoContext.create(this@recyclerView.context, this@recyclerView, false))
                        // This reference lets updateCandy rebind the same header row later without
                        // rebuilding it.
                        candyHeaderView = this@run
                        bindData(ui.owner.candy)
                        // RecyclerView.LayoutParams are needed because the row lives inside the
                        // RecyclerView. It spans the full width and is 65dp high.
                        candyHeader.layoutParams = RecyclerView.LayoutParams(matchParent,dip(65))
                        akAdapter.addHeaderView(candyHeader)
                    }

                    recyclerView = this
                }
            }.lparams(matchParent,dip(0)){
                weight = 1f
                leftMargin = dip(15)
                rightMargin = dip(15)
            }

            button {
                // The button is enabled only when isSuffice is true. The label then switches
                // between the transfer-to-wallet text and the insufficient text.
                isEnabled = ui.owner.candy.isSuffice
                backgroundResource = R.drawable.base_btn_blue_radius5
                gravity = Gravity.CENTER
                textColor = CtxUtil.getColor(R.color.white)
                textSize = 16f
                text = if (ui.owner.candy.isSuffice) CtxUtil.getString2(R.string.sweets_shift_to_wallet)
                else CtxUtil.getString2(R.string.sweets_tag_coin_insufficient)
                onClick {
                    ui.owner.withdraw()
                }
                btnWithdraw = this
            }.lparams(matchParent,dip(50)) {
                margin = dip(15)
            }

        }

    }

    /**
     * This repeats the build-time button logic above, so the two must stay in sync.
     */
    fun updateCandy(candy: Candy){
        candyHeaderView.bindData(candy)
        btnWithdraw.isEnabled = candy.isSuffice
        btnWithdraw.text = if (candy.isSuffice) CtxUtil.getString2(R.string.sweets_shift_to_wallet)
        else CtxUtil.getString2(R.string.sweets_tag_coin_insufficient)
    }

    /**
     * The rows are replaced first, then the spinner stops, then the header and button are
     * refreshed from the same candy.
     */
    fun updateList(candy: Candy,list: List<CandyDetail>){
        akAdapter.setNewData(list)
        refreshLayout.isRefreshing = false
        updateCandy(candy)
    }

    /**
     * This stops the spinner without changing the adapter's data and attaches the no-records empty
     * view to the list.
     */
    fun onRefreshDone(){
        refreshLayout.isRefreshing = false
        recyclerView.setNoRecordsEmptyView()
    }
}
