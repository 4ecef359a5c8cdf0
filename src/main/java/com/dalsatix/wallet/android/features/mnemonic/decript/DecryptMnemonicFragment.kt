/*
 * Asks for a six-character password, checks it with WalletManager.decryptHDWallet and reports
 * success to the host activity through DecryptListener. Text changes are debounced, and only input
 * of exactly six characters starts verifyPassword. verifyPassword shows a non-cancelable progress
 * dialog and hides it whether the check ends in success or error. A false result clears the input
 * and shows an error snackbar. The host supplies the tip text, and if it does not implement
 * DecryptListener the tip and the success callback are both skipped.
 */
package com.dalsatix.wallet.android.features.mnemonic.decript

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.androidadvance.topsnackbar.TSnackbar
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.managers.WalletManager
import com.dalsatix.wallet.android.databinding.FragmentDecryptMnemonicBinding
import com.dalsatix.wallet.android.features.base.BaseFragment
import com.dalsatix.wallet.android.features.common.ChainProgressDialog
import com.dalsatix.wallet.android.util.ViewUtil
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class DecryptMnemonicFragment : BaseFragment() {

    private lateinit var binding: FragmentDecryptMnemonicBinding

    @Inject
    lateinit var walletManager: WalletManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_decrypt_mnemonic, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // walletManager is lateinit, so injection has to happen before any input can reach
        // verifyPassword.
        fragmentComponent.inject(this)
        // The password is checked as soon as all 6 digits have been entered
        RxTextView.textChanges(binding.editPasswordInput)
                .debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { s ->
                    if (s.length == 6) {
                        verifyPassword(s.toString())
                    }
                }
        val listener = activity as? DecryptListener
        // The as? cast gives null for a host without DecryptListener, which leaves the tip text
        // empty.
        binding.tvDecryptTip.text = listener?.getTipText()
    }

    private fun verifyPassword(password: String) {
        showProgress(R.string.see_mnemonic_password_validating)
        walletManager.decryptHDWallet(password, true)
                .doFinally { hideProgress() }
                .subscribe { result ->
                    if (result) {
                        val listener = activity as? DecryptListener
                        listener?.onDecryptSuccess()
                    } else {
                        // Clearing the field emits empty text of length 0, which fails the length
                        // check and does not start another verification.
                        binding.editPasswordInput.text = null
                        snackbar = ViewUtil.show(binding.tvDecryptTip, getString(R.string.see_mnemonic_password_error), -1)
                    }
                }
    }

    private var snackbar: TSnackbar? = null

    private var progressDialog: ChainProgressDialog? = null

    fun showProgress(message: Int) {
        // Dismissing any earlier dialog first means the field holds at most one dialog. activity!!
        // throws if the fragment is detached.
        hideProgress()
        progressDialog = ChainProgressDialog(activity!!)
        progressDialog?.let {
            it.setCancelable(false)
            it.setMessage(message)
            it.show()
        }
    }

    fun hideProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    companion object {
        fun newInstance() = DecryptMnemonicFragment()
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Creates the map lazily and searches the root view only on a cache miss. Before the view
     * exists it returns null without caching, and an id that is not found is re-searched on each
     * call because get returns null again.
     */
    override fun findCachedView(id: Int): View? {

        if (viewCache == null) {

            viewCache = HashMap()

        }

        var view = viewCache!!.get(id)

        if (view == null) {

            view = this.getView()

            if (view == null)

                return null

            view = view.findViewById(id)

            viewCache!!.put(id, view)

        }

        return view

    }

    override fun clearViews() {

        viewCache?.clear()

    }


    override fun onDestroyView() {

        // Clearing the cache stops views of a destroyed hierarchy from being returned after the
        // view is recreated.
        super.onDestroyView()

        clearViews()

    }

}
