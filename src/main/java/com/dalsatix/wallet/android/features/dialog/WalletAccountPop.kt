/*
 * Shows a popup that slides in from the bottom and lists every EOS account row from the local
 * database, highlighting the row whose name matches getEosAccountName(true). onCreateContentView
 * builds the whole view once: it loads the accounts, binds each row's name and shortened owner
 * public key, and gives each row a copy button. Tapping a row dismisses the popup and passes that
 * entity to the WalletChangeListener given at construction. The add icon dismisses it and opens
 * CreateLocalAllWalletActivity instead.
 */
package com.dalsatix.wallet.android.features.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.db.EosAccountEntity
import com.dalsatix.wallet.android.data.model.AccountInfoBean
import com.dalsatix.wallet.android.features.eos.getEosAccountName
import com.dalsatix.wallet.android.features.main.wallets.CreateLocalAllWalletActivity
import com.dalsatix.wallet.common.DBViewHolder
import com.google.gson.Gson
import razerdp.basepopup.BasePopupWindow

class WalletAccountPop(context: Context,  val listener: WalletAccountPop.WalletChangeListener) : BasePopupWindow(context) {
    override fun onCreateShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(m(), R.anim.base_bottom_in)
    }


    override fun onCreateDismissAnimation(): Animation {
        return AnimationUtils.loadAnimation(m(), R.anim.base_bottom_out)
    }

    override fun onCreateContentView(): View {
        val content = createPopupById(R.layout.popup_wallet_account)

        content.findViewById<TextView>(R.id.tv_name).text=""



        val recycler = content.findViewById<RecyclerView>(R.id.recycler_view)
        // The account list is read once here and handed to the adapter, so rows added later do not
        // appear until a new content view is built.
        val accounts=ChainApp.app.applicationComponent.database().eosAccountDao().getAll()
        recycler.setHasFixedSize(true)
        val divider = DividerItemDecoration(recycler.context, LinearLayoutManager.VERTICAL)
        divider.setDrawable(ContextCompat.getDrawable(recycler.context, R.drawable.divide_gray_10)!!)
        recycler.addItemDecoration(divider)
        val adapter = object : BaseQuickAdapter<EosAccountEntity, DBViewHolder>(R.layout.item_wallet_info, accounts) {
            override fun convert(helper: DBViewHolder?, item: EosAccountEntity?) {

                // Runs for every bound row, and both branches set a background so that a recycled
                // view does not keep the highlight from an earlier row.
                val account=getEosAccountName(true)
                if (account==item?.walletName){
                    helper?.itemView?.setBackgroundResource(R.drawable.bg_item_wallet_conner_6_pressed)

                }else{
                    helper?.itemView?.setBackgroundResource(R.drawable.selector_item_wallet)

                }
                helper?.setText(R.id.tv_name, item?.walletName)
                // accountInfo is stored as JSON and is parsed again on each bind to reach the
                // owner public key.
                val eosAccountInfoBean= Gson().fromJson(item?.accountInfo, AccountInfoBean::class.java)
                // The key is cut to its first seven characters (indexes 0-6) and the seven
                // characters from length-8 up to, but not including, the last one. For a
                // 20-character key that is indexes 12-18. A key shorter than eight characters
                // makes substring throw.
                val pkStr = recycler.context.getString(R.string.private_key, eosAccountInfoBean.account_owner_public_key.substring(0,7), eosAccountInfoBean.account_owner_public_key.substring(eosAccountInfoBean.account_owner_public_key.length - 8,eosAccountInfoBean.account_owner_public_key.length - 1))

                helper?.setText(R.id.tv_key,pkStr)

                helper?.setOnClickListener(R.id.img_copy, View.OnClickListener {
                    //获取剪贴板管理器：
                    val cm = recycler.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

                    // Copies the row's tv_name text, which is the walletName set above, not the
                    // key.
                    val mClipData = ClipData.newPlainText("", helper.itemView.findViewById<TextView>(R.id.tv_name).text)
                    // 将ClipData内容放到系统剪贴板里。
                    cm.primaryClip = mClipData

                    Toast.makeText(recycler.context, R.string.copy_success, Toast.LENGTH_SHORT).show()

                })

            }
        }

        // position indexes the same accounts list the adapter was built from, so the entity passed
        // on belongs to the tapped row.
        adapter.setOnItemClickListener { adapter, view, position ->
        dismiss()
            listener?.onAccountSelected(accounts.get(position))

        }
        recycler.adapter = adapter

        content.findViewById<ImageView>(R.id.img_add).setOnClickListener {
            dismiss()
            CreateLocalAllWalletActivity.start(m(),false)
        }

        return content
    }
    /**
     * Receives the tapped account, and is called right after dismiss() has been called.
     */
    interface WalletChangeListener {
        fun onAccountSelected(account: EosAccountEntity)
    }

}
