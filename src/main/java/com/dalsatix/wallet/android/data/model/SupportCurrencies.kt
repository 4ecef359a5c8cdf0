/*
 * Jackson-bound lists of supported currency codes and trading symbols.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Both lists are non-null with no default.
 */
data class SupportCurrencies(
    @JsonProperty("currencys") val currencys: List<String>,
    @JsonProperty("symbols") val symbols: List<Symbol>
): Serializable
