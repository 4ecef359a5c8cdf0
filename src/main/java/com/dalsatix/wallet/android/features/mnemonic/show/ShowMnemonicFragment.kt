/*
 * Shows the wallet's mnemonic words in a grid, lets the user switch between Chinese and English
 * words and opens the confirm step. The presenter pushes words through showWords on attach and
 * after each language toggle. The need_full_process argument decides whether the complete button
 * and the language switch are visible. A dialog built from dialog_forbid_screen_shot is shown each
 * time the view is created.
 */
package com.dalsatix.wallet.android.features.mnemonic.show

import com.dalsatix.wallet.android.BR
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.databinding.FragmentMnemonicShowBinding
import com.dalsatix.wallet.android.features.base.BaseFragment
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.features.dialog.custom.BaseDialogInfo
import com.dalsatix.wallet.android.features.dialog.custom.showDialog
import com.dalsatix.wallet.android.features.mnemonic.BackupMnemonicActivity
import com.dalsatix.wallet.android.features.mnemonic.confirm.ConfirmMnemonicFragment
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.extensions.hide
import com.dalsatix.wallet.android.util.extensions.show
import javax.inject.Inject

class ShowMnemonicFragment: BaseFragment(), ShowMnemonicMvpView {

    lateinit var binding: FragmentMnemonicShowBinding

    @Inject
    lateinit var presenter: ShowMnemonicPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mnemonic_show, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentComponent.inject(this)
        presenter.attachView(this)
        // The value is null only when there are no arguments, and then both buttons keep their
        // layout visibility.
        val needFull = arguments?.getBoolean("need_full_process")
        needFull?.let {
            if (it) {
                binding.btnComplete.show()
                binding.tvBackupChangeLanguage.show()
            } else {
                // Without the full process the language switch is hidden, and the complete button
                // appears only if the settings say a backup is needed.
                if (presenter.isNeedBackup()) {
                    binding.btnComplete.show()
                } else {
                    binding.btnComplete.hide()
                }
                binding.tvBackupChangeLanguage.hide()
            }
        }

        binding.btnComplete.setOnClickListener {
            // The cast throws if the host is not BackupMnemonicActivity. Passing the current
            // language lets the confirm step use the same words.
            val activity = activity as BackupMnemonicActivity
            activity.start(ConfirmMnemonicFragment.newInstance(presenter.getLanguage()))
        }

        binding.tvBackupChangeLanguage.setOnClickListener {
            ChainApp.trackEvent("My", "", "click_my_change_the_language")
            presenter.toggleLanguage()
            // The label is refreshed after toggling so that it reads the new language.
            updateLanguageButton()
        }

        updateLanguageButton()

        activity!!.showDialog(R.layout.dialog_forbid_screen_shot, BR.info,BaseDialogInfo())
    }

    private fun updateLanguageButton() {
        // The label offers the other language: while "zh" is shown it offers English.
        binding.tvBackupChangeLanguage.text = getString(if (presenter.getLanguage() == "zh") R.string.backup_change_language_en else R.string.backup_change_language_zh)
    }

    override fun showWords(words: List<String>?) {
        if (words == null) return
        // With exactly 12 children the existing views are reused and only their text changes, so
        // words must hold at least 12 entries.
        if (binding.gridWords.childCount == 12) {
            for (i in 0..11) {
                val item = binding.gridWords.getChildAt(i) as TextView
                item.gravity = Gravity.CENTER
                item.text = words[i]
            }
        } else {
            binding.gridWords.removeAllViews()
            // This gives three columns over the screen width less 48dp. On a 1080px screen at
            // density 3, (1080 - 144) / 3 = 312px.
            val itemWidth = (ViewUtil.getScreenWidth() - ViewUtil.dp2px(48f)) / 3
            // Four rows share 190dp, so at density 3 each row is 570 / 4 = 142px by integer
            // division.
            val itemHeight = ViewUtil.dp2px(190f) / 4
            for (word in words) {
                val item = TextView(activity)
                item.text = word
                item.setTextColor(ContextCompat.getColor(activity!!, R.color.chain_text_grey_0))
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                item.layoutParams = ViewGroup.LayoutParams(itemWidth, itemHeight)
                item.gravity = Gravity.CENTER
                binding.gridWords.addView(item)
            }
        }
    }

    companion object {
        fun newInstance(needFullProcess: Boolean): ShowMnemonicFragment {
            val fragment = ShowMnemonicFragment()
            val bundle = Bundle()
            // The key must match the one read in onViewCreated.
            bundle.putBoolean("need_full_process", needFullProcess)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getPresenter(): BasePresenter<*> {
        return presenter
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Works the same way as the cache in DecryptMnemonicFragment: a null result is returned before
     * the view exists, and a missing id is searched again on each call.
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

        super.onDestroyView()

        clearViews()

    }



}
