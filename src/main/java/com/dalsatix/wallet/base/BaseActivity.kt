/*
 * Base activity on the fragmentation library's SupportActivity that passes every base context
 * through I18NUtil.wrapContext before the activity attaches it.
 */
package com.dalsatix.wallet.base

import android.content.Context
import android.os.Bundle
import com.dalsatix.wallet.base.utils.I18NUtil
import me.yokeyword.fragmentation.SupportActivity

abstract class BaseActivity : SupportActivity() {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(I18NUtil.wrapContext(newBase))
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
