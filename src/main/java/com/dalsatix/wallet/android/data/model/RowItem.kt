/*
 * Jackson-bound row with a section UI type, its cells and complaint info.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * sectionUIType defaults to "" only when the constructor omits it. cells and complainInfo have no
 * default and may be null.
 */
data class RowItem(
    @JsonProperty("sectionUIType") val sectionUIType: String? = "",
    @JsonProperty("cells") val cells: List<CellItem>?,
    @JsonProperty("complainInfo") val complainInfo: ComplainInfo?
) : Serializable
