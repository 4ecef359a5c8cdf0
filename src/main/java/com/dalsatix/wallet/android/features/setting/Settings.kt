/*
 * Opens a list dialog of every CurrencyUnit with the current one marked, and applies the user's
 * pick. The current unit comes from preferences, with the currency config as fallback. A click on
 * a different unit updates the dialog's selection, the optional text view and the currency config,
 * while a click on the current unit changes nothing.
 */
package com.dalsatix.wallet.android.features.setting

import android.support.v4.app.FragmentManager
import android.view.View
import android.widget.TextView
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.features.base.DBViewHolder
import com.dalsatix.wallet.android.features.dialog.custom.AdapterBinder
import com.dalsatix.wallet.android.features.dialog.custom.CustomFragmentDialog
import com.dalsatix.wallet.android.features.dialog.custom.FragmentDialogInfo
import com.dalsatix.wallet.android.features.dialog.custom.FragmentDialogOnItemClickListener
import com.dalsatix.wallet.android.features.dialog.custom.ListSFragmentDialog
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.base.CtxUtil
import com.dalsatix.wallet.base.event.CurrencyUnit

/**
 * 法币切换
 */
fun showCurrencyUnitDialog(fragmentManager: FragmentManager,textView: TextView?) {
    // Looks up the saved "legal_tender" code, falls back to the config's legal tender when none is
    // saved, and converts the code with CurrencyUnit.fromCode.
    val selectCurrencyUnit = PrefsUtil.getString("legal_tender",ChainApp.eosAccount.applicationComponent.currencyConfig().getLegalTender()).run {
        CurrencyUnit.fromCode(this)
    }

    val dialog = ListSFragmentDialog.newInstance<CurrencyUnit>(R.layout.dialog_list_select_layout, R.layout.dialog_list_item_currency_unit)

    val info = FragmentDialogInfo().apply {
        title = CtxUtil.getString3(R.string.mine_setting_select_currency_unit)
        // Dismisses through the binder's fragment, and does nothing if that fragment is null.
        closeListener = View.OnClickListener {
            binder.fragment?.dismiss()
        }
    }

    dialog.apply {
        addDialogInfo(11, info)
        selectedItem = selectCurrencyUnit
        adapterBinder = object : AdapterBinder<CurrencyUnit> {
            override fun bind(holder: DBViewHolder, item: CurrencyUnit, selected: CurrencyUnit?) {
                holder.run {
                    // Uses the dialog's selectedItem rather than the selected parameter, so each
                    // row is bound against the latest pick.
                    bindVariable(16, selectedItem)
                    bindVariable(12, item)
                }
            }
        }
        itemClickListener = object : FragmentDialogOnItemClickListener<CurrencyUnit> {
            override fun onItemClick(dialog: CustomFragmentDialog, view: View, item: CurrencyUnit): Boolean {
                // 币种没有变动 不处理
                if (selectedItem == item) return false

                // Updating selectedItem first means that a second click on the same unit hits the
                // early return above.
                selectedItem = item

                // textView may be null, in which case only the dialog and the currency config are
                // updated.
                textView?.text = item.desc
                ChainApp.eosAccount.applicationComponent.currencyConfig().updateCurrency(item)

                return false
            }

        }
        // Items follow the enum's declaration order.
        setItems(CurrencyUnit.values().toList())
    }
    dialog.show(fragmentManager, "SwitchCurrencyListSFragmentDialog")
}
