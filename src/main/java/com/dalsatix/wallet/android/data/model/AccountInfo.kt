/*
 * Holds one user's account record, with each property bound to a JSON key through Jackson's
 * @JsonProperty and the class marked Serializable. Its methods derive values from that record: the
 * KYC level as display text and as a number from the kycOne and kycTwo flags, a KYC value chosen
 * by withdrawLevel, and a masked account label built from the country code and mobile number.
 */
package com.dalsatix.wallet.android.data.model

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.base.CtxUtil
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Every constructor parameter has a default, so AccountInfo() builds an empty record; the OTC
 * limits default to the strings "1000" and "3000", not to numbers.
 */
data class AccountInfo(
    @JsonProperty("id") val id: String = "",//用户的编码
    @JsonProperty("countryCode") val countryCode: String = "",//国家区号 json:"countryCode"
    @JsonProperty("mobileNumber") var mobileNumber: String = "",//手机号码 json:"mobileNumber"
    @JsonProperty("email") var email: String = "",//邮箱  json:"email"
    @JsonProperty("loginPword") var loginPword: String? = null, //登录密码 json:"loginPword"
    @JsonProperty("capitalPword") var capitalPword: String? = null, //资金密码-付款密码 json:"capitalPword"
    @JsonProperty("authType") var authType: Int = -1, //认证类型（默认-1） json:"authType"
    @JsonProperty("authLevel") var authLevel: Int = 0, //实名级别 json:"authLevel"
    @JsonProperty("nickname") var nickname: String = "", //昵称
    @JsonProperty("loginStatus") var loginStatus: Int? = null, //登录状态 json:"loginStatus"
    @JsonProperty("loginexpireTime") var loginexpireTime: String? = "", //登录过期时间次数 json:"loginexpireTime"
    @JsonProperty("excStatus") var excStatus: Int? = null, //交易状态 json:"excStatus"
    @JsonProperty("excexpireTime") var excexpireTime: String? = "", //交易密码过期时间次数 json:"excexpireTime"
    @JsonProperty("withdrawStatus") var withdrawStatus: Int? = null, //提现密码状态 json:"withdrawStatus"
    @JsonProperty("withdrawexpireTime") var withdrawexpireTime: String? = "", //提现密码过期时间次数 json:"withdrawexpireTime"
    @JsonProperty("lockexpireTime") var lockexpireTime: String? = "", //锁定到期时间 json:"lockexpireTime"
    @JsonProperty("ctime") var ctime: String? = "", //注册时间 json:"ctime"
    @JsonProperty("mtime") var mtime: String? = "", //更新时间 json:"mtime"
    @JsonProperty("realnameTime") var realnameTime: String? = "", //实名认证时间 json:"realnameTime"
    @JsonProperty("certificateTime") var certificateTime: String? = "", //证件信息认证时间
    @JsonProperty("lastLoginTime") var lastLoginTime: String? = "", //最近登录时间
    @JsonProperty("initialLoginPword") var initialLoginPword: String? = "", //账号注册区分激活登录
    @JsonProperty("usertype") var usertype: String? = "", //账号类型
    @JsonProperty("googleAuthenticatorStatus") var googleAuthenticatorStatus: Boolean? = null, //谷歌验证码开关
    @JsonProperty("googleAuthenticatorKey") var googleAuthenticatorKey: String = "",
    @JsonProperty("mobileAuthenticatorStatus") var mobileAuthenticatorStatus: Boolean? = null, //手机验证码开关
    @JsonProperty("inviteCode") var inviteCode: String = "",//邀请码
    @JsonProperty("integral") var integral: Int = 0,//用户积分数值，默认为零
    @JsonProperty("withdrawLevel") var withdrawLevel: String = "",//提现等级
    @JsonProperty("certificateType") var certificateType: String = ""//证件类型
    ,@JsonProperty("kycOne") var kycOne : Int? = null //初级kyc认证状态，1完成认证
    ,@JsonProperty("kycTwo") var kycTwo : Int? = null //高级kyc认证状态，1完成认证
    ,@JsonProperty("otcLevel") var otcLevel : String? = null //是否开通OTC
    ,@JsonProperty("otcMaxPriceOne") var otcMaxPriceOne : String? = "1000" //otc一级认证最大额度
    ,@JsonProperty("otcMaxPriceTwo") var otcMaxPriceTwo : String? = "3000" //otc二级认证最大额度
    ,@JsonProperty("otcAmount") var otcAmount : String? = null //otc已使用额度
) : Serializable {
    fun kycLevelDesc() : String {
        // kycTwo is tested before kycOne, so a record with kycTwo == 1 shows level 2 whatever
        // kycOne holds; the text is the tag string with "2" or "1" appended, and a separate tag
        // resource is used when neither flag is 1.
        if (kycTwo == 1) {
            return CtxUtil.instance.getString3(R.string.mine_kyc_level_tag) + "2"
        } else if(kycOne == 1) {
            return CtxUtil.instance.getString3(R.string.mine_kyc_level_tag) + "1"
        } else {
            return CtxUtil.instance.getString3(R.string.mine_kyc_level_tag2)
        }
    }

    /**
     *  获取OTC kyc认证等级
     */
    fun kycOTCLevel() : Int {
        // Uses the same precedence as kycLevelDesc, so kycTwo = 1 with kycOne = 0 gives 2, while
        // both flags null gives 0.
        if (kycTwo == 1) {
            return 2
        } else if(kycOne == 1) {
            return 1
        } else {
            return 0
        }
    }

    fun kycLevel() : Int{
        // Returns the raw flag of the level that withdrawLevel names rather than a level number,
        // so withdrawLevel "2" with kycTwo 1 gives 1; a null flag or any other withdrawLevel gives
        // 0.
        if(withdrawLevel == "1"){
            return kycOne ?: 0
        }else if(withdrawLevel == "2"){
            return kycTwo ?: 0
        }else{
            return 0
        }
    }

    // 始终返回 true
    fun kycIsUnFinished() : Boolean {
        return true
    }

    fun accountIdInfo() : String {
        // replaceRange(3, 7, ...) swaps indices 3 to 6 for four asterisks, so countryCode "86" and
        // mobileNumber "12345678901" give "86 123****8901"; the length check keeps replaceRange
        // within bounds, and shorter numbers are shown unmasked.
        return if(mobileNumber.length >= 11){
            "$countryCode ${mobileNumber.replaceRange(3,7,"****")}"
        }else{
            "$countryCode $mobileNumber"
        }
    }
}
