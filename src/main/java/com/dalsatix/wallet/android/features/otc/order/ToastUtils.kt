package com.dalsatix.wallet.android.features.otc.order

import android.content.Context
import android.widget.Toast

/** Short toasts for the OTC order screens, shown over the running application. */
object ToastUtils {
    fun showShort(text: CharSequence?) {
        val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
        Toast.makeText(app, text, Toast.LENGTH_SHORT).show()
    }
}
