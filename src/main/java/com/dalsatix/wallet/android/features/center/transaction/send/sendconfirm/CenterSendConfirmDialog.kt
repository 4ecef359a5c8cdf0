/*
 * Full-screen dialog that shows a CenterWithdraw taken from its arguments and sends it once six
 * password characters are typed. In onViewCreated the presenter is injected and attached, then
 * restoreArguments fills the labels through showWithdraw. Send results come back through
 * showProgress, hideProgress, showMessage and showSendSuccess. On success it posts a cloud balance
 * refresh on RxBus and finishes the host activity, which closes the send screen as well.
 */
package com.dalsatix.wallet.android.features.center.transaction.send.sendconfirm

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.DialogFragment
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.databinding.DialogConfirmTransactionCenterBinding
import com.dalsatix.wallet.android.features.base.BaseDialogFragment
import com.dalsatix.wallet.android.features.center.transaction.send.CenterWithdraw
import com.dalsatix.wallet.android.features.common.ChainProgressDialog
import com.dalsatix.wallet.android.features.dialog.SimpleDialog
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.event.EventCloudBalanceRefresh
import javax.inject.Inject

/**
 * Confirmation of a cloud withdrawal: amount, fee, address and remark, submitted once the
 * six-digit capital password has been typed.
 */
class CenterSendConfirmDialog : BaseDialogFragment(), CenterSendConfirmMvpView {
    /**
     * Set in onCreateView. Every later callback relies on it.
     */
    lateinit var binding: DialogConfirmTransactionCenterBinding
    @Inject
    internal lateinit var presenter: CenterSendConfrimPresenter
    /**
     * At most one progress dialog exists at a time, because showProgress dismisses the old one
     * first.
     */
    private var progressDialog: ChainProgressDialog? = null

    companion object {
        const val ARGUMENT_WITHDRAW = "argument_withdraw"

        fun newInstance(withdraw: CenterWithdraw): CenterSendConfirmDialog {
            val dialog = CenterSendConfirmDialog()
            // The withdrawal goes into the arguments rather than a field, so it survives
            // recreation by the fragment manager.
            dialog.arguments = Bundle().apply { putSerializable(ARGUMENT_WITHDRAW, withdraw) }
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullscreenDialog)
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_confirm_transaction_center, container, false)
        binding.ivClose.setOnClickListener { dismiss() }
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Stretches the dialog window to fill the whole screen.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must come before attachView and restoreArguments, which both use the
        // presenter.
        fragmentComponent().inject(this)
        presenter.attachView(this)
        // The dialog has to be created through newInstance. restoreArguments is the only place
        // that sets the presenter's withdraw, and confirmSend needs it.
        arguments?.let { presenter.restoreArguments(it) }
        binding.pwdInput.setGridBackground(true)
        binding.pwdInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // A send fires each time the text reaches exactly six characters. showMessage
                // clears the field so the user can retry.
                if (s.length == 6) presenter.confirmSend(s.toString())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun showWithdraw(withdraw: CenterWithdraw) {
        binding.tvFundsDesc.text = withdraw.amount + " " + withdraw.symbol
        binding.tvFeeDesc.text = withdraw.fee + " " + withdraw.feeSymbol
        binding.tvAddressDesc.text = withdraw.address
        // The remark row is hidden when the remark is empty.
        binding.layoutRemark.visibility = if (withdraw.remark.isEmpty()) View.GONE else View.VISIBLE
        binding.tvRemark.text = withdraw.remark
    }

    override fun showSendSuccess() {
        // Assumes the dialog is still attached, because activity!! throws otherwise.
        SimpleDialog(activity!!).apply {
            show()
            text = getString(R.string.send_confirm_broadcast_success)
            setOnClickListener {
                dismiss()
                // The refresh event is posted before the host finishes, so listeners elsewhere
                // reload the cloud balances.
                RxBus.post(EventCloudBalanceRefresh.FROM_NET)
                activity?.finish()
            }
        }
    }

    override fun showMessage(message: String) {
        ViewUtil.showSnackbar(binding.scrollContent, message, Snackbar.LENGTH_SHORT)
        // Clearing the field lets the user retype. The watcher sees a length of zero and does not
        // send.
        binding.pwdInput.setText("")
    }

    override fun showProgress(resId: Int) {
        // The previous dialog is dismissed first so none is left showing without a reference.
        hideProgress()
        progressDialog = ChainProgressDialog(activity!!).apply {
            // The dialog cannot be cancelled, so it stays up until the request reports back.
            setCancelable(false)
            setMessage(resId)
            show()
        }
    }

    override fun hideProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun onDestroyView() {
        // The view is detached before super so presenter callbacks stop reaching a destroyed
        // binding.
        presenter.detachView()
        super.onDestroyView()
    }
}
