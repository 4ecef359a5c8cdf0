/*
 * Builds the screen for SweetsCenterActivity with Anko: a header bar sits above a full-size list
 * of Candy rows in a vertical column. The header's left view finishes the activity. The list and
 * its adapter are stored in public lateinit fields so the activity can supply data once createView
 * has run. Tapping a row passes that row's Candy to the activity's openCoinDetail.
 */
package com.dalsatix.wallet.android.features.sweets

import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.Candy
import com.dalsatix.wallet.android.features.base.AKBaseQuickAdapter
import com.dalsatix.wallet.android.features.base.AKItemViewUI
import com.dalsatix.wallet.android.widget.AKHeaderView

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.verticalLayout

class SweetsCenterActivityUI : AnkoComponent<SweetsCenterActivity> {
    /**
     * Both fields are set only inside createView, so reading them before the view is created
     * throws UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var akAdapter: AKBaseQuickAdapter<Candy, AKItemViewUI<Candy>>

    override fun createView(ui: AnkoContext<SweetsCenterActivity>): LinearLayout {
        return with(ui) {
            verticalLayout {
                // The 0 is the theme argument, so the header gets no extra theme.
                ankoView({ AKHeaderView(it) }, 0) {
                    setTitle(R.string.sweets_center)
                    showLeftArrow(true)
                    leftTextView.onClick { owner.finish() }
                }

                // The label points at the component's own field, so the built list is stored on
                // this object and not on the layout that is being configured.
                this@SweetsCenterActivityUI.recyclerView = recyclerView {
                    layoutManager = LinearLayoutManager(ctx)
                    addItemDecoration(DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL).apply {
                        // If the drawable lookup returns null, setDrawable is skipped and the
                        // decoration keeps its default divider.
                        ContextCompat.getDrawable(ctx, R.drawable.base_divider_line)?.apply {
                            setDrawable(this)
                        }
                    })
                    // The anonymous subclass only chooses the row view: each row is built by
                    // CandyAKItemViewUI.
                    akAdapter = object : AKBaseQuickAdapter<Candy, AKItemViewUI<Candy>>() {
                        override fun createItemView() = CandyAKItemViewUI()
                    }.apply {
                        setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                                // getItem gives back an untyped, nullable item, so the is-check
                                // ignores positions that hold null or a non-Candy value.
                                val candy = adapter.getItem(position)
                                if (candy is Candy) {
                                    owner.openCoinDetail(candy)
                                }
                            }
                        })
                    }
                    adapter = akAdapter
                }.lparams(matchParent, matchParent)

            }
        }
    }
}
