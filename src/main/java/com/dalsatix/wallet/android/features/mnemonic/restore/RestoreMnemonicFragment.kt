/*
 * Builds a grid of twelve word fields for restoring a wallet from a mnemonic, checks each entry
 * against the presenter's word list, and passes the collected words to the presenter. Fields start
 * disabled, and onWordListLoaded enables the first one and sets up focus, text, key and editor
 * listeners on every field. The words array keeps the last accepted word for each slot, and
 * countFilledWords over it decides whether a field that loses a valid word falls back to its
 * accepted word or is cleared. The language is taken from the script typed in field 0; it is used
 * to validate later words and to choose the error text. The done button is shown when every field
 * has text, and submitMnemonic reads all fields in grid order.
 */
package com.dalsatix.wallet.android.features.mnemonic.restore

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.InputType
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout

import com.androidadvance.topsnackbar.TSnackbar
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.databinding.FragmentMnemonicRestoreBinding
import com.dalsatix.wallet.android.features.base.BaseFragment
import com.dalsatix.wallet.android.features.dialog.SimpleDialog
import com.dalsatix.wallet.android.features.password.PasswordSettingActivity
import com.dalsatix.wallet.android.util.ResourceUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.extensions.hide
import com.dalsatix.wallet.android.util.extensions.show
import com.jakewharton.rxbinding2.widget.RxTextView
import com.rengwuxian.materialedittext.MaterialEditText

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

/**
 * Works as the view for RestoreMnemonicPresenter, which is injected and attached in onViewCreated,
 * so no presenter call can happen before that.
 */
class RestoreMnemonicFragment : BaseFragment(), RestoreMnemonicMvpView {

    companion object {
        fun newInstance() : RestoreMnemonicFragment {
            return RestoreMnemonicFragment()
        }
    }

    @Inject
    lateinit var presenter: RestoreMnemonicPresenter
    private lateinit var binding : FragmentMnemonicRestoreBinding
    private var snackbar : TSnackbar? = null
    /**
     * Holds the accepted word for each slot, where null means none yet; its twelve slots match the
     * grid children by index.
     */
    private var words: Array<String?> = arrayOfNulls(12)
    /**
     * Stays empty until field 0 emits text after the debounce, so words checked before that are
     * checked with an empty language.
     */
    private var language : String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mnemonic_restore, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must come before attachView because presenter is lateinit.
        fragmentComponent.inject(this)
        presenter.attachView(this)
        // init grid word inputs
        val wordWidth = (ViewUtil.getScreenWidth() - ViewUtil.dpToPx(84f)) / 3
        // Height splits 190dp over four rows, so each row is 47.5dp, the same row step that
        // showWordError uses to place the popup.
        val wordHeight = ViewUtil.dpToPx(190f) / 4
        // The inclusive range 0..11 creates twelve fields, and each child index equals its word
        // index.
        for (i in 0..11) {
            val wordField = MaterialEditText(activity)
            wordField.setTextColor(ContextCompat.getColor(activity!!, R.color.chain_text_grey_1))
            wordField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            wordField.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            wordField.layoutParams = ViewGroup.LayoutParams(wordWidth, wordHeight)
            wordField.gravity = Gravity.CENTER
            // Fields stay disabled until onWordListLoaded enables the first; each later field is
            // enabled only when the field before it holds a valid word.
            wordField.isEnabled = false
            wordField.setTransformationMethod(ResourceUtil.getTransformationMethod())
            wordField.setPaddings(ViewUtil.dpToPx(8f), 0, ViewUtil.dpToPx(8f), 0)
            wordField.setPrimaryColor(Color.TRANSPARENT)
            wordField.setUnderlineColor(Color.TRANSPARENT)
            // The last field offers the done action and the others offer next, which matches the
            // handling in setOnEditorActionListener.
            if (i == 11) {
                wordField.setImeActionLabel(ResourceUtil.getString(R.string.btn_complete), EditorInfo.IME_ACTION_DONE)
            } else {
                wordField.setImeActionLabel(ResourceUtil.getString(R.string.btn_next), EditorInfo.IME_ACTION_NEXT)
            }
            binding.gridWords.addView(wordField)
        }
        binding.btnComplete.setOnClickListener { submitMnemonic() }
    }

    override fun showLoading(msgId: Int) {
        // Loading is shown only by blanking the button label, and hideLoading puts the label back.
        binding.btnComplete.setText("")
    }

    override fun hideLoading() {
        binding.btnComplete.setText(R.string.button_done)
    }

    override fun showError(errorMsg: String) {
        // The snackbar is anchored to the first tip view, and the returned instance is kept in
        // snackbar.
        snackbar = ViewUtil.showSnackbar(binding.tvRestoreTip1, errorMsg, TSnackbar.LENGTH_SHORT)
    }

    override fun onRestoreSuccess() {
        // The from_restore extra set to 1 tells the password screen where it was opened from.
        startActivity(Intent(activity, PasswordSettingActivity::class.java).putExtra("from_restore", 1))
    }

    override fun onWalletAlreadyExists() {
        SimpleDialog(activity!!).apply {
            show()
            setContent(getString(R.string.create_addresses_regist_error))
            setConfirmText(getString(R.string.dialog_click_and_retry))
            setOnConfirmListener(View.OnClickListener {
                dismiss()
                // Retrying sends the fields' current contents again, unchanged.
                submitMnemonic()
            })
        }
    }

    /**
     * Collects the text of every grid child in order, including empty ones, and sends it without
     * checking; validation is left to the presenter.
     */
    fun submitMnemonic() {
        // serialize mnemonic
        val wordCount = binding.gridWords.childCount
        val mnemonic = ArrayList<String>()
        for (i in 0 until wordCount) {
            val wordField = binding.gridWords.getChildAt(i) as EditText
            mnemonic.add(wordField.text.toString())
        }

        presenter.restoreWallet(mnemonic)
    }

    /**
     * Returns the index before the first empty word, or 11 when no word is empty.
     */
    private fun countFilledWords(fullWords: Array<String?>): Int {
        val filledWords = mutableListOf<String?>()
        // For example, with words [a, b, null, …] the loop returns 1 at index 2; a null first slot
        // returns -1, and twelve filled slots fall through to 11.
        fullWords.forEachIndexed { index, s ->
            if (TextUtils.isEmpty(s)) {
                return index - 1
            } else {
                filledWords.add(s)
            }
        }
        return 11
    }

    /**
     * Checks the visible field text rather than the words array, so text that has not been
     * accepted still counts as filled.
     */
    private fun allWordsFilled(): Boolean {
        val wordCount = binding.gridWords.childCount
        for (i in 0 until wordCount) {
            val wordField = binding.gridWords.getChildAt(i) as EditText
            if (TextUtils.isEmpty(wordField.text.toString())) {
                return false
            }
        }
        return true
    }

    private fun setCompleteButtonVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.btnComplete.visibility = View.VISIBLE
        } else {
            // GONE removes the button from layout space rather than just hiding it.
            binding.btnComplete.visibility = View.GONE
        }
    }

    /**
     * subscribe's Disposable is not stored; the stream is composed with RxUtil.bindPresenter
     * instead.
     */
    @SuppressLint("CheckResult")
    override fun onWordListLoaded() {
        // Enable first word
        val firstField = binding.gridWords.getChildAt(0) as EditText
        firstField.isEnabled = true
        val wordCount = binding.gridWords.childCount
        for (i in 0 until wordCount) {
            val wordField = binding.gridWords.getChildAt(i) as MaterialEditText
            // Copies the loop index so each listener closure keeps the slot it belongs to.
            val index = i

            wordField.setOnFocusChangeListener { _, hasFocus ->
                val inputText = wordField.text.toString()
                if (hasFocus) {
                    wordField.setHideUnderline(false)
                    wordField.setSelection(wordField.text!!.length)
                    if (!presenter.isMnemonicWord(inputText, language)) {
                        showWordError(index)
                    }
                } else if (!hasFocus) {
                    hideErrorPopup()
                    wordField.setHideUnderline(true)
                    // Valid text is stored on focus loss; otherwise the field reverts based on its
                    // position. For example, with slots 0..4 accepted, lastFilledIndex is 4:
                    // leaving field 2 with bad text restores words[2], leaving field 4 restores
                    // only if field 5 has text, and leaving field 6 keeps its text.
                    val lastFilledIndex = countFilledWords(words)
                    if (!TextUtils.isEmpty(inputText) && presenter.isMnemonicWord(inputText, language)) {
                        words[index] = inputText
                    } else {
                        if (index < lastFilledIndex) {
                            Timber.i("lose focus: 1")
                            wordField.setText(words[index])
                        } else if (index == lastFilledIndex && index < 11) {
                            val nextEditText = binding.gridWords.getChildAt(index + 1) as EditText
                            if (!TextUtils.isEmpty(nextEditText.text)) {
                                Timber.i("lose focus: 2")
                                wordField.setText(words[index])
                            } else {
                                Timber.i("$index firstNoNullIndex: $lastFilledIndex")
                            }
                        } else {
                            Timber.i("$index firstNoNullIndex: $lastFilledIndex")
                        }
                    }
                }
            }

            // Debouncing 400ms runs validation after typing pauses, and observeOn keeps view
            // changes on the main thread.
            RxTextView.textChanges(wordField)
                .debounce(400L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtil.bindPresenter(presenter))
                .subscribe { text ->
                    if (index == 0) {
                        // Only field 0 sets the language: English when ResourceUtil.isEnglishWord
                        // matches, otherwise Chinese.
                        language = if (ResourceUtil.isEnglishWord(text.toString())) Locale.ENGLISH.language else Locale.CHINESE.language
                    }
                    // A null words entry never equals the text, so this branch applies only to a
                    // word that was already accepted.
                    if (text.toString().equals(words[index])) {
                        // text is unchanged from the accepted word
                        if (countFilledWords(words) == 11 && allWordsFilled()) {
                            ViewUtil.hideKeyboard(activity!!)
                            setCompleteButtonVisible(true)
                        }
                        hideErrorPopup()
                        return@subscribe
                    }
                    Timber.i(text.toString())
                    // A valid word unlocks the next field but is not written to words here; it is
                    // written on focus loss.
                    if (!TextUtils.isEmpty(text) && presenter.isMnemonicWord(text.toString(), language)) {
                        if (index < 11) {
                            val nextEditText = binding.gridWords.getChildAt(index + 1) as EditText
                            nextEditText.isEnabled = true
                        }

                        // show the complete button once every field is filled
                        if (allWordsFilled()) {
                            ViewUtil.hideKeyboard(activity!!)
                            setCompleteButtonVisible(true)
                        }
                        hideErrorPopup()
                    } else {
                        // For invalid text the button is hidden. At the last accepted slot, if the
                        // next field is empty, the accepted word is dropped and the next field is
                        // disabled, so entry cannot skip ahead.
                        showWordError(index)
                        setCompleteButtonVisible(false)
                        val lastFilledIndex = countFilledWords(words)
                        if (index == lastFilledIndex) {
                            if (index < 11) {
                                val nextEditText = binding.gridWords.getChildAt(index + 1) as EditText
                                if (TextUtils.isEmpty(nextEditText.text)) {
                                    words[index] = null
                                    nextEditText.isEnabled = false
                                }
                            } else {
                                words[index] = null
                            }
                        }
                    }
                }
            // jump to previous word
            wordField.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (TextUtils.isEmpty(wordField.text) && index > 0) {
                            val previousEditText = binding.gridWords.getChildAt(index - 1) as EditText
                            previousEditText.requestFocus()
                        }
                    }
                }
                false
            }
            wordField.setOnEditorActionListener { v, actionId, event ->
                Timber.d("" + wordField.text.toString() + "  $actionId")
                // Next moves focus only to an enabled field and is consumed either way; Done is
                // consumed and other actions are not.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (index < 11) {
                        val nextEditText = binding.gridWords.getChildAt(index + 1) as EditText
                        if (nextEditText.isEnabled) {
                            nextEditText.requestFocus()
                        }
                    }
                    return@setOnEditorActionListener true
                }
                actionId == EditorInfo.IME_ACTION_DONE
            }
        }
    }

    fun showWordError(index: Int) {
        //show error
        val wordField = binding.gridWords.getChildAt(index) as EditText
        val mnemonic = wordField.text.toString()
        var errorTip: String
        // Empty text hides the popup instead of showing an error.
        if (TextUtils.isEmpty(mnemonic)) {
            hideErrorPopup()
            return
        } else {
            errorTip = getString(R.string.restore_word_invalid_error)
            // Text in a different script from field 0 gets the language error instead of the
            // invalid-word error.
            if ((if (ResourceUtil.isEnglishWord(mnemonic)) Locale.ENGLISH.language else Locale.CHINESE.language) != language) {
                errorTip = getString(R.string.restore_word_language_error)
            }
        }

        binding.tvPopup.text = errorTip
        val labelWidth = binding.tvPopup.width
        val metrics = Resources.getSystem().displayMetrics
        val wordWidth = (ViewUtil.getScreenWidth() - 48 * metrics.density) / 3

        val params = binding.tvPopup.getLayoutParams() as FrameLayout.LayoutParams
        // The popup sits just below the word's row: for index 4, row 1 gives 24 + 2×47.5 − 8 =
        // 111dp.
        params.topMargin = (24 * metrics.density + (index / 3 + 1) * 47.5 * metrics.density - 8 * metrics.density).toInt()
        val params0 = binding.tvPopup.getLayoutParams() as FrameLayout.LayoutParams
        // The popup is centred over the word's column: for index 4, column 1 gives 24dp + 1.5 ×
        // wordWidth − half the popup's current width. params and params0 refer to the same
        // LayoutParams object.
        params0.leftMargin = (24 * metrics.density + (index % 3 + 0.5f) * wordWidth - labelWidth / 2).toInt()
        binding.tvPopup.show()
    }

    fun hideErrorPopup() {
        // hide is the project's view extension and is the counterpart to show in showWordError.
        binding.tvPopup.hide()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
