/*
 * Carries an id, a type and a mutable PayAddress list that starts empty rather than null.
 */
package com.dalsatix.wallet.android.data.model

import java.io.Serializable

data class PayTypeEvent(
    val id: String,
    val type: String,
    var list: ArrayList<PayAddress>? = java.util.ArrayList<PayAddress>()
) : Serializable
