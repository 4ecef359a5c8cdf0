/*
 * Wraps the JSON "list" array of HomeItem entries and builds a fixed pair of ItemModel entries
 * that does not read that list.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

data class HomeBean(
    @JsonProperty(value = "list") val homeItems: ArrayList<HomeItem>
) : Serializable {

    /**
     * Builds a new list on every call, always two entries in the order "hd" then "eos", each with
     * empty first and fourth fields and 1 as the third.
     */
    fun getItemModel(): ArrayList<ItemModel> {
        val models = ArrayList<ItemModel>()

        // Both models share the same map instance
        val map = HashMap<String, String>()
        val model = ItemModel("", "hd", 1, "", map)
        val model1 = ItemModel("", "eos", 1, "", map)
        models.add(model)
        models.add(model1)

        return models
    }
}
