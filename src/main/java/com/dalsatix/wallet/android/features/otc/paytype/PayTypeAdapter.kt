/*
 * Binds a list of payment addresses to row views on a selection screen. Each row shows the name
 * and account, and bank-transfer entries also show bank lines. A tap on a row toggles one selected
 * id held in selectedId. The static flags on SelectPayTypeActivity then decide whether this list
 * redraws itself or hands the id to that activity and posts a refresh event on RxBus. Swiping a
 * row exposes a delete action, which calls the wallet manager and drops the entry from payList
 * once the call succeeds. When showCheck is false, the row icon opens a QR code preview instead of
 * marking the selection.
 */
package com.dalsatix.wallet.android.features.otc.paytype

import android.content.Context
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.PayAddress
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.event.PayTypeChanged
import com.dalsatix.wallet.base.utils.RxUtil
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import com.wanglu.photoviewerlibrary.PhotoViewer
import com.yuyh.library.imgsel.utils.LogUtils
import io.reactivex.functions.Consumer
import java.util.ArrayList

class PayTypeAdapter(context: Context, payList: ArrayList<PayAddress>, index: String, showCheck: Boolean) : BaseAdapter() {

    /**
     * Id of the selected entry. A tap that clears the selection writes "-1", so no row matches it.
     */
    var selectedId: String = index

    /**
     * Compared with PayAddress.payment to decide whether bank lines are shown and whether the row
     * icon is hidden.
     */
    private val bankTransferType = "bank_transfer"

    private val inflater: LayoutInflater
    /**
     * Holds the caller's list reference, so deletions made here also change the caller's list.
     */
    val payList: ArrayList<PayAddress> = payList
    val context: Context = context
    private val showCheck = showCheck

    init {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getCount(): Int {
        return payList.size
    }

    override fun getItem(i: Int): Any {
        return payList[i]
    }

    /**
     * The position is used as the id, so an entry's id shifts when an earlier entry is deleted.
     */
    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val holder: ViewHolder

        // A row is inflated only when no recycled view is passed in. The holder stored as the tag
        // marks the view for reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_paytype_select, null, false)
            holder = ViewHolder(convertView!!)
            convertView!!.tag = holder
        } else {
            holder = convertView!!.tag as ViewHolder
        }

        // This is the entry at bind time. The QR preview listener below keeps this captured
        // object.
        val account = payList.get(position)

        convertView.findViewById<TextView>(com.pandoras.wallet.android.R.id.tv_name)!!.setText(account.userName)
        convertView.findViewById<TextView>(R.id.tv_amount)!!.setText(account.account)

        if (bankTransferType != account.payment) {
            convertView.findViewById<TextView>(R.id.bank)!!.visibility = View.GONE
        } else {
            convertView.findViewById<TextView>(R.id.bank)!!.visibility = View.VISIBLE
            // bankName and bankOfDeposit are joined with no separator.
            convertView.findViewById<TextView>(R.id.bank)!!.setText("${account.bankName}${account.bankOfDeposit}")
        }

        // In this mode the row is display only: no swipe, click handler or row icon is set up.
        if (SelectPayTypeActivity.isFromLegal) {
            return convertView
        }

        var swipeLayout = convertView.findViewById<View>(R.id.es) as EasySwipeMenuLayout;
        swipeLayout.setCanLeftSwipe(true);
        // The id is read when the tap happens, not at bind time. A failed call goes to the empty
        // error consumer, which leaves the list and the row unchanged.
        convertView.findViewById<View>(R.id.right).setOnClickListener {
            //删除账号
            var id = payList.get(position).id

            ChainApp.eosAccount.applicationComponent.centerWalletManager.deletePaymentMethod(id).compose(RxUtil.applySchedulers())
                    .subscribe(
                            Consumer {
                                // Removes the entry whose id was sent, wherever it stands once the
                                // delete call returns.
                                payList.removeAll { item -> item.id == id }
                                swipeLayout.a();
                                notifyDataSetChanged()
                            }, Consumer<Throwable> { }
                    )

        }

        convertView.findViewById<View>(R.id.content).setOnClickListener(
                View.OnClickListener {
                    //点击了item
                    // Tapping the selected row again clears the selection.
                    selectedId = if (selectedId == payList.get(position).id) "-1" else payList.get(position).id

                    swipeLayout.a()
                    // Only in single-select mode is the id pushed straight to the activity and a
                    // refresh event posted, which redraws every group, this one included. In
                    // multi-select mode the choice waits for the activity.
                    if (SelectPayTypeActivity.firstLoad) notifyDataSetChanged()
                    if (!SelectPayTypeActivity.firstLoad) {
                        SelectPayTypeActivity.selectedId = selectedId
                        RxBus.getInstance().post(PayTypeChanged.FRESH)
                    }
                }
        )

        // isSelect is written on the model only while a row is bound. It therefore reflects only
        // the rows drawn since the selection last changed.
        if (showCheck) {
            if (payList.get(position).id == selectedId) {
                // The selected row shows ic_check when firstLoad is set and a radio icon
                // otherwise.
                if (SelectPayTypeActivity.firstLoad) {
                    convertView.findViewById<ImageView>(R.id.check)!!.setBackgroundResource(R.mipmap.ic_check)
                } else {
                    convertView.findViewById<ImageView>(R.id.check)!!.setBackgroundResource(R.mipmap.ic_item_radio_v2)
                }
                payList.get(position).isSelect = true
            } else {
                convertView.findViewById<ImageView>(R.id.check)!!.setBackgroundResource(R.mipmap.ic_no_check)
                payList.get(position).isSelect = false
            }
        } else {
            if (bankTransferType == account.payment) {
                convertView.findViewById<ImageView>(R.id.check)!!.visibility = View.GONE
            } else {
                convertView.findViewById<ImageView>(R.id.check)!!.setBackgroundResource(R.mipmap.ic_qrcode)
                //预览图片
                convertView.findViewById<ImageView>(R.id.check)!!.setOnClickListener {
                    if (account.isQRCodeImg()) {

                        PhotoViewer.a.a(account.qrcodeImg, it)
                                .a(object : PhotoViewer.ShowImageViewInterface {
                                    override fun a(iv: ImageView, url: String) {
                                        Glide.with(iv.context).load(url).into(iv)
                                    }

                                })
                                .a(context as AppCompatActivity)
                    } else {
                        LogUtils.b("图片地址配置失败")
                    }
                }
            }

        }

        return convertView
    }

    /**
     * Caches the row's check, name, amount and bank views once for each inflated view.
     */
    class ViewHolder(private val convertView: View) {

        private val checkView: android.widget.ImageView
        private val nameView: TextView
        private val amountView: TextView
        private val bankView: TextView

        init {

            checkView = this.convertView.findViewById<View>(R.id.check) as android.widget.ImageView
            nameView = this.convertView.findViewById<View>(com.pandoras.wallet.android.R.id.tv_name) as TextView
            amountView = this.convertView.findViewById<View>(R.id.tv_amount) as TextView
            bankView = this.convertView.findViewById<View>(R.id.bank) as TextView
        }
    }

}
