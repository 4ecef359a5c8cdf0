/*
 * Declares an empty BaseActivity subclass holding only a bare companion object.
 */
package com.dalsatix.wallet.android.features.setting

import com.dalsatix.wallet.android.features.base.BaseActivity

/**
 * 帮助中心
 */
class HelperCenterActivity : BaseActivity() {

    companion object
}
