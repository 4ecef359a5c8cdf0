/*
 * Models one candy transaction record and turns its raw type, status, time and amount into
 * localized labels, colors and signed amount text. The status code drives both statusdesc and
 * statuscolor. isWithdraw, derived from type, picks the sign in balancedesc.
 */
package com.dalsatix.wallet.android.data.model

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.util.ArithUtil
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.DateUtil
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable
import java.util.Date

data class CandyDetail(
    @JsonProperty("balance")
    val balance: Double = 0.0,
    @JsonProperty("type")
    val `type`: Int?=null, // 2 提现
    @JsonProperty("ctime")
    val ctime: Long = 0,
    @JsonProperty("status")
    val status: Int?=null,

    ) : Serializable {

    /**
     * 日期显示
     */
    val datedesc: String
        get() {
            // ctime is passed straight to Date, so it is read as epoch milliseconds.
            return DateUtil.DateToString(
                Date(ctime),
                DateUtil.DateStyle.YYYY_MM_DD_HH_MM_EN
            )
        }

    /**
     * 类型显示
     */
    val typedesc: String
        get() {
            // An unknown or null type code yields an empty label.
            return when (type) {
                0 -> CtxUtil.getString2(R.string.sweets_detail_type_0)
                1 -> CtxUtil.getString2(R.string.sweets_detail_type_1)
                2 -> CtxUtil.getString2(R.string.sweets_detail_type_2)
                else -> ""
            }
        }

    /**
     * 状态显示
     */
    val statusdesc: String
        get() {
            return when (status) {
                0 -> CtxUtil.getString2(R.string.sweets_detail_status_0)
                1 -> CtxUtil.getString2(R.string.sweets_detail_status_1)
                2 -> CtxUtil.getString2(R.string.sweets_detail_status_2)
                else -> ""
            }
        }

    /**
     * 状态颜色
     */
    val statuscolor: Int
        get() {
            // Status codes other than 0, 1 or 2, including null, fall back to the transparent
            // color.
            return when (status) {
                0 -> CtxUtil.getColor(R.color.chain_text_yellow)
                1 -> CtxUtil.getColor(R.color.chain_text_red)
                2 -> CtxUtil.getColor(R.color.chain_text_grey_1)
                else -> CtxUtil.getColor(R.color.transparent)
            }
        }

    /**
     * 余额显示
     */
    fun balancedesc(): String {
        // A non-negative amount gets "-" for a withdrawal (type 2) and "+" otherwise, and a
        // negative amount gets no added prefix. For example, type 2 with 5.0 gives "-" followed by
        // ArithUtil.b(5.0), and type 0 with 0.0 gives "+" followed by ArithUtil.b(0.0).
        val toggle = if (balance >= 0) {
            if (isWithdraw) {
                "-"
            } else {
                "+"
            }
        } else {
            ""
        }
        return "$toggle${ArithUtil.b(balance)}"
    }

    /**
     * 是否是提现
     */
    val isWithdraw: Boolean
        get() {
            return type == 2
        }
}
