/*
 * Runs the backup check for the wallet words. Twelve empty answer tiles are built here, and the
 * presenter loads and shuffles the words, then calls back to lay them out as tappable word tiles.
 * Each tap on a word greys it out and fills the next answer tile. Tapping an answer tile undoes
 * that pick and every later one, and restores the matching word tiles. Complete compares the
 * twelve picks, in order, with the presenter's word list; a match finishes the backup and opens
 * the finish screen.
 */
package com.dalsatix.wallet.android.features.mnemonic.confirm

import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.databinding.FragmentMnemonicConfirmBinding
import com.dalsatix.wallet.android.features.base.BaseFragment
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.features.mnemonic.BackupMnemonicActivity
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.extensions.hide
import com.dalsatix.wallet.android.util.extensions.show

import java.util.Locale

class ConfirmMnemonicFragment: BaseFragment(), ConfirmMnemonicMvpView {
    lateinit var binding: FragmentMnemonicConfirmBinding
    lateinit var presenter: ConfirmMnemonicPresenter
    /**
     * Words picked so far, in tap order; the nth pick is shown in answer tile n-1.
     */
    val selectedWords: ArrayList<String> = ArrayList(12)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mnemonic_confirm, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentComponent.inject(this)
        presenter.attachView(this)
        binding.gridWordsShow.removeAllViews()
        // Each tile gets a third of the width left after 48 dp and a quarter of 190 dp in height;
        // e.g. on a 1080 px screen where 48 dp is 144 px, tiles are 312 px wide.
        val width = (ViewUtil.screenWidth() - ViewUtil.dpToPx(48f)) / 3
        val height = ViewUtil.dpToPx(190f) / 4

        for(i in 0 until 12) {
            val textView = TextView(activity).apply {
                this.setTextColor(ContextCompat.getColor(activity!!, R.color.chain_text_grey_1))
                this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                layoutParams = ViewGroup.LayoutParams(width, height)
                this.gravity = Gravity.CENTER
            }

            binding.gridWordsShow.addView(textView)
            // Captures this tile's slot, so a tap clears the picks from this slot onward.
            textView.setOnClickListener {
                revertSelectionTo(i)
            }
        }

        // Falls back to the device language when the fragment was made without newInstance.
        val language = arguments?.getString("select_language") ?: Locale.getDefault().getLanguage()
        presenter.loadWords(language)

        binding.btnComplete.setOnClickListener {
            // Taps before all twelve words are picked do nothing.
            if (selectedWords.size == 12) {
                // List equality checks order, so the right words in a different order still fail.
                if (presenter.mnemonicWords != selectedWords) {
                    show(binding.tvConfirmError)
                    ViewUtil.shake(binding.tvConfirmError)
                } else {
                    // The backup state is cleared in the presenter before the host is told, and
                    // the host must be a BackupMnemonicActivity for this cast.
                    activity?.let {
                        presenter.finishBackup()
                        (it as BackupMnemonicActivity).finishBackup()
                    }
                    startActivity(Intent(activity, MnemonicFinishActivity::class.java))
                }
            }
        }
    }

    override fun showShuffledWords(shuffleWords: MutableList<String>) {
        binding.gridWordsSelect.removeAllViews()
        val width = (ViewUtil.screenWidth() - ViewUtil.dpToPx(48f)) / 3
        val height = ViewUtil.dpToPx(190f) / 4

        for (i in 0 until shuffleWords.size) {
            val textView = TextView(activity).apply {
                this.gravity = Gravity.CENTER
                layoutParams = ViewGroup.LayoutParams(width, height)
                this.setTextColor(ContextCompat.getColor(activity!!, R.color.chain_text_grey_1))
                this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                // Reads the presenter's list by index; loadWords passes that same list in as
                // shuffleWords, and the tag records the position.
                text = presenter.shuffleWords[i]
                tag = i
            }
            // setupShuffledWord overrides the text color set above with the darker one and
            // attaches the pick handler.
            setupShuffledWord(textView, i)
            binding.gridWordsSelect.addView(textView)
        }
    }

    private fun addSelectedWord(s: String) {
        selectedWords.add(s)
        val textView = binding.gridWordsShow.getChildAt(selectedWords.size - 1) as TextView
        textView.text = s
    }

    private fun revertSelectionTo(i: Int) {
        // A tap on an empty tile past the next free slot does nothing; on the next free slot
        // itself the loop below runs zero times and only the error is hidden.
        if (selectedWords.size < i) {
            return
        }

        // Undoes picks from the last one back to slot i; e.g. with five picks, a tap on tile 2
        // clears tiles 4, 3 and 2 and leaves two picks.
        for(j in (selectedWords.size - 1) downTo i) {
            val textView = binding.gridWordsShow.getChildAt(j) as TextView
            textView.text = ""
            val removedWord = selectedWords.removeAt(selectedWords.size - 1)
            // Picks the first greyed-out tile with this text.
            val index = presenter.shuffleWords.indices.first {
                // Repeated words are told apart by the missing click listener, so a duplicate that
                // was already restored is not matched again.
                presenter.shuffleWords[it] == removedWord &&
                        !binding.gridWordsSelect.getChildAt(it).hasOnClickListeners()
            }
            val shuffledTextView = binding.gridWordsSelect.getChildAt(index) as TextView
            // Gives that word tile back its dark color and its pick handler.
            setupShuffledWord(shuffledTextView, index)
        }
        // Any change to the picks clears a shown mismatch error.
        hide(binding.tvConfirmError)
    }

    private fun setupShuffledWord(v: TextView, i: Int) {
        v.setTextColor(Color.parseColor("#333333"))
        v.text = presenter.shuffleWords[i]
        v.setOnClickListener {
            // Removing the listener first keeps the same tile from being picked twice.
            grayOutWord(v)
            addSelectedWord(presenter.shuffleWords[i])
        }
    }

    private fun grayOutWord(v: TextView){
        v.setOnClickListener(null)
        v.setTextColor(Color.parseColor("#cccccc"))
    }

    /**
     * Hands this presenter to the base fragment.
     */
    override fun getPresenter(): BasePresenter<*> {
        return presenter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the language under the key that onViewCreated reads.
         */
        fun newInstance(language: String): ConfirmMnemonicFragment {
            return ConfirmMnemonicFragment().apply {
                this.arguments = Bundle().apply {
                    this.putString("select_language", language)
                }
            }
        }
    }


}
