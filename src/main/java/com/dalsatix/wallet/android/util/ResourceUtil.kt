package com.dalsatix.wallet.android.util

import android.support.annotation.StringRes
import android.text.method.ReplacementTransformationMethod
import android.text.method.TransformationMethod
import com.dalsatix.wallet.base.BaseApp

object ResourceUtil {
    @JvmField val instance = this

    @JvmStatic
    fun getString(@StringRes id: Int, vararg args: Any): String = BaseApp.getAppInstance().getString(id, *args)

    fun string(@StringRes id: Int): String = getString(id)

    fun getFormattedString(@StringRes id: Int, vararg args: Any): String = getString(id, *args)

    /** True when the word is written in latin letters only, i.e. an English mnemonic word. */
    @JvmStatic
    fun isEnglishWord(word: String) = word.trim().isNotEmpty() && word.trim().all { it in 'a'..'z' || it in 'A'..'Z' }

    fun isEnglish(word: String) = isEnglishWord(word)

    fun isEN(word: String) = isEnglishWord(word)

    /** Shows mnemonic input in lower case, the form the word lists use. */
    fun getTransformationMethod(): TransformationMethod = object : ReplacementTransformationMethod() {
        override fun getOriginal() = CharArray(26) { 'A' + it }
        override fun getReplacement() = CharArray(26) { 'a' + it }
    }
}
