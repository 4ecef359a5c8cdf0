package com.dalsatix.wallet.android.data.model

/**
 * BaseStickyBean
 * Des：把自己进行吸顶标记
 */
interface BaseStickyBean {
   // 标记吸顶
   val stickItem: String
}
