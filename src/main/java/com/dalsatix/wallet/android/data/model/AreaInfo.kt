package com.dalsatix.wallet.android.data.model

import java.io.Serializable

/** A country or region to pick for a phone number: its name and its dialing code ("+86"). */
class AreaInfo(var cnName: String = "", var dialingCode: String = "") : Serializable
