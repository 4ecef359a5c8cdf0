/*
 * Shows one OTC advert fetched by id and, for active adverts, lets the user close it or close it
 * and reopen it for editing. onCreate reads the id from the launching intent and calls initData.
 * initData loads the AdvertDetail on the schedulers from RxUtil and passes it to initView, which
 * fills the bound views and wires the click handlers. For SELL adverts the payment selector uses
 * findPayment, applyPaymentStyle and bindPayment together, and the copy buttons copy whatever
 * bindPayment last wrote into the views.
 */
package com.dalsatix.wallet.android.features.otc.advert

import com.dalsatix.wallet.android.BR
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.AdvertDetail
import com.dalsatix.wallet.android.data.model.Payment
import com.dalsatix.wallet.android.databinding.ActivityOtcAdvertDetailBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.dialog.custom.BaseDialogInfo
import com.dalsatix.wallet.android.features.dialog.custom.showDialog
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.extensions.showToast
import com.dalsatix.wallet.base.utils.ViewUtil
import com.jaeger.library.StatusBarUtil
import java.util.ArrayList

/**
 * otc广告详情
 */
class OtcAdverDetailActivity : BaseActivity() {

		/**
		 * Filled once in onCreate from the intent extra; shown in the id view and sent with every
		 * cancelAdvert request.
		 */
		var orderId = ""
			private set

	/**
	 * Assigned only when the detail request succeeds, so reading it earlier throws.
	 */
	lateinit var advertDetail: AdvertDetail

	lateinit var binding: ActivityOtcAdvertDetailBinding

	companion object {
		private const val TAG = "OtcAdverDetailActivity"
		/**
		 * start() writes its argument under this key and onCreate reads it back as orderId.
		 */
		val ID_EXTRA_KEY = "id"

		fun start(context: Context, coinId: String) {
				val intent = Intent(context, OtcAdverDetailActivity::class.java)
				intent.putExtra(ID_EXTRA_KEY, coinId)
				context.startActivity(intent)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = DataBindingUtil.setContentView(this, R.layout.activity_otc_advert_detail)

		StatusBarUtil.b(this, ContextCompat.getColor(this, R.color.bg_white))

		// The !! throws when the activity is launched without this extra, so launch it through
		// start() or always supply the "id" extra.
		orderId = intent?.getStringExtra(ID_EXTRA_KEY)!!

		initData(orderId)
	}

	/**
	 * The error callback is empty, so if the request fails the layout keeps its defaults and
	 * initView is never called.
	 */
	private fun initData(id: String) {
		ChainApp.instance.applicationComponent.centerWalletManager.getAdvertDetail(id)
				.compose(RxUtil.schedulersTransformer())
				.subscribe({ tradeList ->
						   advertDetail = tradeList

					initView(tradeList)

				}, {})

	}

	private fun initView(detail: AdvertDetail) {
		headerView.setTitle(detail.statusText)
		// Example: tradeType "BUY" and coin "USDT" give the otc_buy string, a space, then "USDT".
		// An unknown type gives an empty label, so the text starts with " USDT".
		binding.tvType.text = getTradeTypeText(detail.tradeType) + " " + detail.coin

		binding.tvPrice.text = detail.price

		// No separator is added, so pubAmount "100" and coin "USDT" show as "100USDT".
		binding.tvNum.text = detail.pubAmount + detail.coin

		binding.tvTradeing.text = detail.tradingAmount

		binding.tvTraded.text = detail.dealAmount

		// Example: minTrade "100", maxTrade "5000" and payCoin "CNY" give "100-5000" followed by
		// the otc_yuan string. Any other payCoin gives just "100-5000".
		binding.otcLimit.text = detail.minTrade + "-" + detail.maxTrade + getCurrencyText(detail.payCoin)

		binding.tvPayTime.text = detail.limitTime

		binding.tvOrderId.text = orderId

		binding.tvTime.text = detail.createdate

		// The close and edit actions are only shown when status is exactly "1". Otherwise lyDo
		// keeps its layout visibility.
		if ("1" == detail.status) {
			binding.lyDo.visibility = View.VISIBLE

			binding.closeText.setOnClickListener {
				val info = BaseDialogInfo(title = CtxUtil.getString2(R.string.dialog_default_title), content = CtxUtil.getString2(R.string.otc_close_msg),
						confirmText = CtxUtil.getString2(R.string.dialog_confirm), cancelText = CtxUtil.getString2(R.string.dialog_cancel))
				// The dialog's cancel-button listener sends the cancel request. On success it
				// dismisses the dialog and closes this screen; on failure it shows the error
				// message in a snackbar and leaves the dialog open.
				info.setCancelListener {
					ChainApp.instance.applicationComponent.centerWalletManager.cancelAdvert(orderId)
							.compose(RxUtil.schedulersTransformer())
							.subscribe({
								val dialog = info.binder.bindToDialog()
								dialog?.dismiss()

								finish()
							}, { e ->
								ViewUtil.showErrorSnackbar(binding.layoutContent, e.message ?: e.toString(), -1)
							})
				}

				// The confirm-button listener only dismisses the dialog, with no request sent.
				info.setConfirmListener {
					val dialog = info.binder.bindToDialog()
					dialog?.dismiss()
				}

				showDialog(this, R.layout.dialog_2buttons, BR.info, info)
			}

			// Uses the same dialog as closeText, but after a successful cancel it opens the edit
			// screen for this detail instead of only closing.
			binding.btnConfirm.setOnClickListener {
				val info = BaseDialogInfo(title = CtxUtil.getString2(R.string.dialog_default_title), content = CtxUtil.getString2(R.string.otc_close_msg),
						confirmText = CtxUtil.getString2(R.string.dialog_confirm), cancelText = CtxUtil.getString2(R.string.dialog_cancel))
				info.setCancelListener {
					ChainApp.instance.applicationComponent.centerWalletManager.cancelAdvert(orderId)
							.compose(RxUtil.schedulersTransformer())
							.subscribe({
								// "BUY" adverts go to AdvertBuyEditActivity. Every other tradeType
								// goes to AdvertSellEditActivity.
								if ("BUY" == detail.tradeType) {
									AdvertBuyEditActivity.start(this, detail)
								} else {
									AdvertSellEditActivity.start(this, detail)
								}


								finish()
							}, { e ->
								ViewUtil.showErrorSnackbar(binding.layoutContent, e.message ?: e.toString(), -1)
							})
				}

				info.setConfirmListener {
					val dialog = info.binder.bindToDialog()
					dialog?.dismiss()
				}

				showDialog(this, R.layout.dialog_2buttons, BR.info, info)
			}
		}

		// BUY adverts only mark which payment types are accepted and hide the payee details. SELL
		// adverts show one payment's details and let the user switch between them.
		if ("BUY" == detail.tradeType) {
			// highlightPaymentButton never resets a button, so every listed type stays
			// highlighted. The !! throws if list is null.
			detail.list!!.forEach {
				highlightPaymentButton(it.payType!!)
			}

			binding.lyPaytype.visibility = View.GONE
		} else {
			// For SELL adverts, list must be non-null and non-empty, otherwise this throws. The
			// first entry is selected at start.
			val p = detail.list!![0]

			if (p != null) {
				applyPaymentStyle(p.payType!!)

				bindPayment(p)
			}

			// If no payment of the tapped type exists, the selection and the shown details stay
			// unchanged.
			binding.alipayLayout.setOnClickListener {
				val pay = findPayment("alipay", detail.list!!)
				if (pay != null) {
					applyPaymentStyle("alipay")
					bindPayment(pay)
				}
			}

			binding.winLayout.setOnClickListener {
				val pay = findPayment("weixin_pay", detail.list!!)
				if (pay != null) {
					applyPaymentStyle("weixin_pay")
					bindPayment(pay)
				}
			}

			binding.bankLayout.setOnClickListener {
				val pay = findPayment("bank_transfer", detail.list!!)
				if (pay != null) {
					applyPaymentStyle("bank_transfer")
					bindPayment(pay)
				}
			}

			// Each copy button copies the text currently on screen, so it follows the payment that
			// bindPayment bound most recently.
			binding.copyNameButton.setOnClickListener {
				val cmbManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
				cmbManager.setPrimaryClip(ClipData.newPlainText(null, binding.tvName.text))
				showToast(R.string.copy_success)
			}

			binding.copyAmountButton.setOnClickListener {
				val cmbManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
				cmbManager.setPrimaryClip(ClipData.newPlainText(null, binding.tvAmount.text))
				showToast(R.string.copy_success)
			}

			binding.bankNameCopyButton.setOnClickListener {
				val cmbManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
				cmbManager.setPrimaryClip(ClipData.newPlainText(null, binding.tvBankName.text))
				showToast(R.string.copy_success)
			}

			binding.subbankNameCopyButton.setOnClickListener {
				val cmbManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
				cmbManager.setPrimaryClip(ClipData.newPlainText(null, binding.tvSubbankName.text))
				showToast(R.string.copy_success)
			}
		}

		// A null or empty remark hides the view; any other value is shown as is.
		if (detail.remark.isNullOrEmpty()) {
			binding.remark.visibility = View.GONE
		} else {
			binding.remark.text = detail.remark
		}

	}

	/**
	 * Writes the payee name and account. It shows the bank name and sub-bank rows only when
	 * payType is "bank_transfer" and hides them for any other type, so switching away from a bank
	 * payment clears those rows.
	 */
	fun bindPayment(p: Payment) {
		binding.tvName.text = p.name
		binding.tvAmount.text = p.account

		if ("bank_transfer" == p.payType) {
			binding.rlBankName.visibility = View.VISIBLE
			binding.rlSubbank.visibility = View.VISIBLE

			binding.tvBankName.text = p.bankName
			binding.tvSubbankName.text = p.subBankName
		} else {
			binding.rlBankName.visibility = View.GONE
			binding.rlSubbank.visibility = View.GONE
		}
	}


	/**
	 * 只高亮按钮
	 */
	fun highlightPaymentButton(type: String) {
		// Only sets the selected background of one button and leaves the others alone. Unknown
		// types change nothing.
		when (type) {
			"weixin_pay" -> binding.winLayout.setBackgroundResource(R.drawable.bg_btn_otc_show)

			"alipay" -> binding.alipayLayout.setBackgroundResource(R.drawable.bg_btn_otc_show)

			"bank_transfer" -> binding.bankLayout.setBackgroundResource(R.drawable.bg_btn_otc_show)
		}
	}

	/**
	 * 设置按钮样式
	 */
	fun applyPaymentStyle(type: String) {
		// Each branch sets all three buttons, so exactly one looks selected afterwards. An unknown
		// type leaves the current styling unchanged.
		when (type) {
			"weixin_pay" -> {
				binding.alipayLayout.setBackgroundResource(R.drawable.bg_btn_otc_show)
				binding.winLayout.setBackgroundResource(R.drawable.bg_btn_win)
				binding.bankLayout.setBackgroundResource(R.drawable.bg_btn_otc_show)

				binding.alipayText.setTextColor(resources.getColor(R.color.base_text_title))
				binding.winText.setTextColor(resources.getColor(R.color.white))
				binding.bankText.setTextColor(resources.getColor(R.color.base_text_title))

				val ali = resources.getDrawable(R.drawable.left_alipay)
				// setCompoundDrawables uses the drawable's own bounds, so the bounds are set to
				// its minimum size first; without that the icon would have zero size and not show.
				ali.setBounds(0, 0, ali.minimumWidth, ali.minimumHeight)

				val win = resources.getDrawable(R.drawable.left_win_sel)
				win.setBounds(0, 0, win.minimumWidth, win.minimumHeight)

				val bank = resources.getDrawable(R.drawable.left_bank)
				bank.setBounds(0, 0, bank.minimumWidth, bank.minimumHeight)

				binding.alipayText.setCompoundDrawables(ali, null, null, null)
				binding.winText.setCompoundDrawables(win, null, null, null)
				binding.bankText.setCompoundDrawables(bank, null, null, null)
			}

			"alipay" -> {
				binding.alipayLayout.setBackgroundResource(R.drawable.bg_btn_alipay)
				binding.winLayout.setBackgroundResource(R.drawable.bg_btn_otc_show)
				binding.bankLayout.setBackgroundResource(R.drawable.bg_btn_otc_show)

				binding.alipayText.setTextColor(resources.getColor(R.color.white))
				binding.winText.setTextColor(resources.getColor(R.color.base_text_title))
				binding.bankText.setTextColor(resources.getColor(R.color.base_text_title))

				val ali = resources.getDrawable(R.drawable.left_alipay_sel)
				ali.setBounds(0, 0, ali.minimumWidth, ali.minimumHeight)

				val win = resources.getDrawable(R.drawable.left_win)
				win.setBounds(0, 0, win.minimumWidth, win.minimumHeight)

				val bank = resources.getDrawable(R.drawable.left_bank)
				bank.setBounds(0, 0, bank.minimumWidth, bank.minimumHeight)

				binding.alipayText.setCompoundDrawables(ali, null, null, null)
				binding.winText.setCompoundDrawables(win, null, null, null)
				binding.bankText.setCompoundDrawables(bank, null, null, null)
			}

			"bank_transfer" -> {
				binding.alipayLayout.setBackgroundResource(R.drawable.bg_btn_otc_show)
				binding.winLayout.setBackgroundResource(R.drawable.bg_btn_otc_show)
				binding.bankLayout.setBackgroundResource(R.drawable.bg_btn_bank)

				binding.alipayText.setTextColor(resources.getColor(R.color.base_text_title))
				binding.winText.setTextColor(resources.getColor(R.color.base_text_title))
				binding.bankText.setTextColor(resources.getColor(R.color.white))

				val ali = resources.getDrawable(R.drawable.left_alipay)
				ali.setBounds(0, 0, ali.minimumWidth, ali.minimumHeight)

				val win = resources.getDrawable(R.drawable.left_win)
				win.setBounds(0, 0, win.minimumWidth, win.minimumHeight)

				val bank = resources.getDrawable(R.drawable.left_bank_sel)
				bank.setBounds(0, 0, bank.minimumWidth, bank.minimumHeight)

				binding.alipayText.setCompoundDrawables(ali, null, null, null)
				binding.winText.setCompoundDrawables(win, null, null, null)
				binding.bankText.setCompoundDrawables(bank, null, null, null)
			}
		}
	}

	/**
	 * Returns the first payment whose payType matches, so duplicates after it are ignored. It
	 * returns null when none matches or the list is empty.
	 */
	fun findPayment(type: String, list: ArrayList<Payment>): Payment? {
		for (p in list) {
			if (p.payType == type) {
				return p
			}
		}

		return null
	}

	fun onClickConfirm(view: View) {
		ChainApp.instance.applicationComponent.centerWalletManager.cancelAdvert(orderId)
				.compose(RxUtil.schedulersTransformer())
				.subscribe({
				}, {

				})
	}

	/**
	 * Only "BUY" and "SELL" map to labels; any other value returns an empty string.
	 */
	private fun getTradeTypeText(tradeType: String): String {
		return when (tradeType) {
			"BUY" -> getString(R.string.otc_buy)

			"SELL" -> getString(R.string.otc_sell)

			else -> ""
		}
	}

	/**
	 * Only "CNY" gets a unit suffix; every other currency gets none.
	 */
	private fun getCurrencyText(payCoin: String): String {
		return if ("CNY" == payCoin) {
			getString(R.string.otc_yuan)
		} else ""
	}

}
