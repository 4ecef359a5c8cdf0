/*
 * Runs the withdraw form. Edits to the amount and address flow through one text watcher into
 * updateFee, which asks CenterSendPresenter for the fee and enables Confirm only when both fields
 * are non-empty. Coin choice, scan results and address-book picks come back through
 * onActivityResult, keyed by the request codes used at launch. The presenter answers through
 * showBalanceCoin, showWarning and showConfirm. Injection and attachView must both run before
 * handleIntent, which comes last in onCreate because it calls back into the view.
 */
package com.dalsatix.wallet.android.features.center.transaction.send

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.AddressList
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.databinding.ActivitySendCenterBinding
import com.dalsatix.wallet.android.features.addressbook.AddressBookActivity
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.features.center.transaction.CenterCoinSelectActivity
import com.dalsatix.wallet.android.features.center.transaction.send.sendconfirm.CenterSendConfirmDialog
import com.dalsatix.wallet.android.features.zxing.CaptureActivity
import com.dalsatix.wallet.android.util.AppUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.extensions.showToast
import com.tbruyelle.rxpermissions2.RxPermissions
import java.math.BigDecimal
import javax.inject.Inject

/**
 * Cloud (custodial) withdraw: coin, address (typed, scanned or from the address book), amount,
 * remark or memo, and the fee; the checked withdrawal is confirmed with the capital password in
 * CenterSendConfirmDialog.
 */
class CenterSendActivity : BaseActivity(), CenterSendMvpView {
    /**
     * Filled by activityComponent().inject in onCreate. Reading it earlier throws, because the
     * field is lateinit.
     */
    @Inject
    lateinit var presenter: CenterSendPresenter
    @Inject
    lateinit var appUtil: AppUtil

    lateinit var binding: ActivitySendCenterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_send_center)
        // Injection has to come before attachView and before any listener can reach the presenter.
        activityComponent().inject(this)
        presenter.attachView(this)

        // Disabled until updateFee finds both the address and the amount non-empty.
        binding.btnConfirm.isEnabled = false
        binding.etCoinAmount.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // One watcher serves both fields, so editing either one recomputes the fee and the Confirm
        // state.
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = updateFee()
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        binding.etCoinAmount.addTextChangedListener(watcher)
        binding.etCoinAddress.addTextChangedListener(watcher)
        binding.coinSelectView.setOnClickListener {
            // Handled in onActivityResult, where the same request code reselects the coin by its
            // returned id.
            startActivityForResult(Intent(this, CenterCoinSelectActivity::class.java), 12337)
        }
        // If no coin is selected yet, select_symbol is null. A list that checks for that extra,
        // such as the EOS one, then does not return a pick.
        binding.btnAddressBook.setOnClickListener {
            startActivityForResult(Intent(this, AddressBookActivity::class.java)
                    .putExtra("select_symbol", presenter.getSelectedCoin()?.symbol), 12339)
        }
        binding.btnScan.setOnClickListener {
            // Permission is requested on every tap. The scanner opens only if permission is
            // granted and appUtil does not report the camera as unavailable.
            RxPermissions(this).request(Manifest.permission.CAMERA).subscribe { granted ->
                if (!granted) {
                    showToast(R.string.permission_camera_needed)
                } else if (!appUtil.isCameraUnavailable()) {
                    startActivityForResult(Intent(this, CaptureActivity::class.java), 12338)
                }
            }
        }
        binding.tvSendAll.setOnClickListener {
            val max = presenter.getMaxSendable()
            // An empty string from getMaxSendable means nothing is left after the fee, so a
            // warning is shown instead.
            if (max.isEmpty()) showWarning(getString(R.string.insufficient_funds)) else binding.etCoinAmount.setText(max)
        }
        // Single choice keeps one fee row checked, in step with the presenter's current fee model.
        binding.sendFeeList.choiceMode = ListView.CHOICE_MODE_SINGLE
        binding.sendFeeList.setOnItemClickListener { _, _, position, _ ->
            presenter.selectFee(position)
            // The fee model has changed, so the displayed cost and the Confirm state are
            // recomputed.
            updateFee()
        }
        binding.btnConfirm.setOnClickListener {
            // The trimmed texts are sent as they are, and the presenter decides whether they are
            // valid.
            presenter.submit(binding.etCoinAmount.text.toString().trim(), binding.etCoinAddress.text.toString().trim(),
                    binding.etRemarks.text.toString().trim())
        }
        // Runs last, after the listeners exist. It either fills the form through showBalanceCoin
        // or shows a warning.
        presenter.handleIntent(intent)
    }

    override fun getHeaderTitle(): String = getString(R.string.cloud_wallet_title) + " " + getString(R.string.send_title)

    override fun getPresenter(): BasePresenter<*> = presenter

    override fun showBalanceCoin(balanceCoin: BalanceCoin, address: String, memo: String) {
        binding.coinSelectView.setCoinType(balanceCoin)
        // A null balance is shown as 0.
        binding.tvRemainAmount.text = getString(R.string.available_balance) + " " + (balanceCoin.balance ?: "0") + " " + balanceCoin.symbol
        binding.etCoinAddress.setText(address)
        binding.etRemarks.setText(memo)
        // The amount is cleared on each coin change so that an amount typed for one coin is not
        // carried over to another.
        binding.etCoinAmount.setText("")
        val fees = balanceCoin.feeList ?: emptyList()
        binding.layoutFeeList.visibility = if (fees.isEmpty()) View.GONE else View.VISIBLE
        binding.sendFeeList.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, fees.map { it.blanceStr })
        // Row 0 is checked to match selectCoin, which also starts with the first fee entry.
        if (fees.isNotEmpty()) binding.sendFeeList.setItemChecked(0, true)
        updateFee()
    }

    private fun updateFee() {
        // Text that does not parse, such as an empty field or a lone point, counts as zero. For
        // example, "1.50" parses as 1.50.
        val amount = binding.etCoinAmount.text.toString().toBigDecimalOrNull() ?: BigDecimal.ZERO
        val (fee, symbol) = presenter.getFee(amount)
        // For example, a fee of 0.0100 is shown as "0.01", and plain notation prevents exponent
        // forms such as 1E+1.
        binding.tvCostValue.text = fee.stripTrailingZeros().toPlainString() + " " + symbol
        // This checks only that the fields are non-empty. Value checks happen in presenter.submit.
        binding.btnConfirm.isEnabled = binding.etCoinAddress.text.isNotEmpty() && binding.etCoinAmount.text.isNotEmpty()
    }

    override fun showWarning(message: String) {
        ViewUtil.showSnackbar(binding.layoutContent, message, -1)
    }

    override fun showConfirm(withdraw: CenterWithdraw) {
        CenterSendConfirmDialog.newInstance(withdraw).show(supportFragmentManager, "CenterSendConfirmDialog")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, or results without data, are ignored for all three request codes.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            // Empty address and memo make showBalanceCoin clear those fields for the new coin.
            12337 -> presenter.selectCoin(data.getStringExtra("select_coin_id"), "", "")
            // Everything after the first colon is kept, or the whole text if there is no colon.
            // For example, "eos:abc_123" becomes "abc_123".
            12338 -> data.getStringExtra("SCAN_RESULT")?.let { scanned ->
                val text = scanned.substringAfter(":")
                // The part before the first underscore is the address. In the example above that
                // is "abc".
                binding.etCoinAddress.setText(text.substringBefore("_"))
                // The part after the first underscore fills the remark ("123"). Without an
                // underscore, the remark keeps whatever it held.
                if (text.contains("_")) binding.etRemarks.setText(text.substringAfter("_"))
            }
            // Only an AddressList.AddressBean fills the address. Any other type under the address
            // key is dropped by the safe cast.
            12339 -> (data.getSerializableExtra("address") as? AddressList.AddressBean)?.let {
                binding.etCoinAddress.setText(it.address)
            }
        }
    }

    companion object {
        /**
         * The extras are read by presenter.handleIntent. A null or empty coinId makes it fall back
         * to the first coin with withdrawals enabled.
         */
        fun open(context: Context, coinId: String?, address: String? = "", memo: String = "") {
            context.startActivity(Intent(context, CenterSendActivity::class.java)
                    .putExtra("coin_id", coinId)
                    .putExtra("coin_address", address)
                    .putExtra("coin_memo", memo))
        }
    }
}
