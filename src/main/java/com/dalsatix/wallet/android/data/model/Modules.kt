/*
 * Jackson model for a named, typed module group whose ModuleSeed entries come from modulefoundlist
 * and may be null.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class Modules(
        @JsonProperty("modulename")val moduleName: String,
        @JsonProperty("moduletype")val moduleType: String,
        @JsonProperty("modulefoundlist")val list: MutableList<ModuleSeed>?): Serializable
