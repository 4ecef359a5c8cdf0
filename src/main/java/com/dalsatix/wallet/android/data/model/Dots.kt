/*
 * Wraps the JSON "dots" array as a list of Dot entries, empty by default.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.ArrayList

data class Dots(
    @JsonProperty("dots")
    val dots: List<Dot> = ArrayList()
)
