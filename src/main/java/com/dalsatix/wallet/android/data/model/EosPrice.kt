/*
 * Carries one EOS order quote parsed by Jackson: prices, resource mortgages and three integer
 * flags for invite code and payment options. The flag checks turn those integers into booleans for
 * the UI, and the formatting methods put a price or code into a string resource whose id the
 * caller passes. The plain getters return the raw strings unchanged.
 */
package com.dalsatix.wallet.android.data.model

import android.support.annotation.Keep

import com.dalsatix.wallet.base.CtxUtil
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

/**
 * 类说明：eos下单 返回的item数据
 */
@Keep
data class EosPrice(
        @param:JsonProperty("costPrice") val costPrice: String? = "",//成本价
        @param:JsonProperty("currentPrice") val currentPrice: String,//我们的售价
        @param:JsonProperty("memory") val memory: String,//内存
        @param:JsonProperty("cpuMortgage") val cpuMortgage: String,//cpu抵押VCEt
        @param:JsonProperty("netMortgage") val netMortgage: String,//net抵押vcet.
        @param:JsonProperty("inviteInfoUrl") val inviteInfoUrl: String?,//邀请码链接
        @param:JsonProperty("supportInviteCode") val supportInviteCode: Int,   //1：只有邀请码方式下单
        @param:JsonProperty("supportAlipay") val supportAlipay: Int,    //1、支付宝；0、银行卡
        @param:JsonProperty("isInviteCode") val isInviteCode: Int //1、邀请码有效；0、无效
) : Serializable {
    /**
     * 是不是显示注册码楼面
     */
    fun isShowRegistrationCode(): Boolean {
        // Any non-zero isInviteCode counts here, while isShowEosCodeUI needs exactly 1, so a value
        // of 2 passes this check but not that one.
        return isInviteCode != 0
    }

    /**
     * eos 成本价
     */
    fun getEosCostPriceUIString(payMethod: Int): String {
        // payMethod is used as a string resource id, and costPrice fills that template.
        return CtxUtil.instance.getString3(payMethod).format(costPrice)
    }

    /**
     * eos 当前价格
     */
    val eosCurrentPriceUIString: String get() {
        return currentPrice
    }

    /**
     * eos 内存
     */
    val eosMemeoryUIString: String get() {
        return memory
    }

    /**
     * eos cpu 抵押
     */
    val eosCpuUIString: String get() {
        return cpuMortgage
    }

    /**
     * eos net 抵押
     */
    val eosNetUIString: String get() {
        return netMortgage
    }

    /**
     * eos button
     */
    fun getEosBtnUIString(payMethod: Int): String {
        return CtxUtil.instance.getString3(payMethod).format(currentPrice)
    }

    /**
     * eos button
     */
    fun getEosBtnUIStringV2Code(payMethod: Int, code: String): String {
        // currentPrice is ignored here, and the given code fills the template instead.
        return CtxUtil.instance.getString3(payMethod).format(code)
    }

    /**
     * 是否显示邀请码
     */
    fun isShowEosCodeUI(): Boolean {
        return isInviteCode == 1
    }

    /**
     * 是否显示支付宝
     */
    fun isShowEosAlipayUI(): Boolean {
        return supportAlipay == 1
    }

    /**
     * 是否显示邀请码链接
     */
    fun isShowLinkUrl(): Boolean {
        // Needs the flag to be exactly 1 and a link that is neither null nor empty.
        return isInviteCode == 1 && !inviteInfoUrl.isNullOrEmpty()
    }
}
