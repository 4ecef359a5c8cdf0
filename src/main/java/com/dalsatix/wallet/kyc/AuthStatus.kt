/*
 * Maps an integer status to one of four states, each with a description string and an icon or
 * background resource, plus a derived text colour and enabled flag. Values with no matching entry
 * fall back to UNCOMMIT.
 */
package com.dalsatix.wallet.kyc

enum class AuthStatus(val value: Int,
                      val desc: Int,
                      val resId : Int){
    UNCOMMIT(-1, R.string.kyc_auth_status_uncommit,R.drawable.base_btn_blue_radius5),
    UNCHECKED(0, R.string.kyc_auth_status_unchecked,R.mipmap.kyc_ic_wait),
    PASS(1, R.string.kyc_auth_status_pass,R.mipmap.kyc_ic_succeed),
    FAILED(2, R.string.kyc_auth_status_failed,R.mipmap.kyc_ic_failed);

    /**
     * Only UNCOMMIT and FAILED give true; a pending or passed check gives false.
     */
    fun getEnabled(): Boolean {
        return when (this) {
            UNCHECKED -> {
                false
            }
            PASS -> {
                false
            }
            else -> {
                true
            }
        }
    }

    fun getTextColor(): Int {
        return when (this) {
            UNCOMMIT -> {
                R.color.base_white
            }
            UNCHECKED -> {
                R.color.base_text_grey_1
            }
            PASS -> {
                R.color.base_text_green
            }
            FAILED -> {
                R.color.base_text_red
            }
        }
    }

    fun isUnCommit() = this == UNCOMMIT

    fun isPass() = this == PASS

    companion object {
        /**
         * Linear scan over the entries: 1 gives PASS, while 3 or -5 match nothing and give
         * UNCOMMIT.
         */
        fun fromValue(authStatus: Int): AuthStatus {
            AuthStatus.values().forEach {
                if(it.value == authStatus) return it
            }
            return UNCOMMIT
        }
    }
}
