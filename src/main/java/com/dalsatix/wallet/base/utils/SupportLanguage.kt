/*
 * Languages the app offers, each with a stored id, a Locale and a display name, mapped back from a
 * locale or an id.
 */
package com.dalsatix.wallet.base.utils

import java.util.Locale

enum class SupportLanguage(val id: Int, val locale: Locale, val desc: String) {
    ENGLISH(0, Locale.ENGLISH, "English"),
    SIMPLIFIED_CHINESE(1, Locale.SIMPLIFIED_CHINESE, "简体中文");

    companion object {
        /** The supported language of the locale's language, English for any other. */
        @JvmStatic fun fromLocale(locale: Locale): SupportLanguage =
            values().firstOrNull { it.locale.language == locale.language } ?: ENGLISH

        /**
         * Returns null for an id that no entry has.
         */
        @JvmStatic fun fromId(id: Int): SupportLanguage? = values().firstOrNull { it.id == id }
    }
}
