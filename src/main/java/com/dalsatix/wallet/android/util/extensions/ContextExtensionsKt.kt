/*
 * Small Android helpers: toasts from an activity, fragment or plain context, a clipboard copy, an
 * interrupt that shows a toast and then throws, forwarding of scan results to ChainApp, and
 * registration of a client id with two backend APIs.
 */
package com.dalsatix.wallet.android.util.extensions

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import android.widget.Toast
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.data.remote.ChainApi
import com.dalsatix.wallet.android.data.remote.EosApi
import com.dalsatix.wallet.android.features.eos.getEosAccountName
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.Zlog
import timber.log.Timber

/**
 * Shows the text as given. The Int overloads below first turn a string resource id into text.
 */
fun Activity.showToast(@StringRes text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

fun Activity.showToast(@StringRes resId: Int) {
    Toast.makeText(this, this.getString(resId), Toast.LENGTH_SHORT).show()
}

/**
 * Uses the fragment's host activity as the toast context.
 */
fun Fragment.showToast(@StringRes text: String) {
    Toast.makeText(this.activity, text, Toast.LENGTH_SHORT).show()
}

fun Fragment.showToast(@StringRes resId: Int) {
    Toast.makeText(this.activity, this.getString(resId), Toast.LENGTH_SHORT).show()
}

fun showToast(context: Context, text: String) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}

fun showToast(context: Context, @StringRes resId: Int) {
    Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show()
}

fun Activity.copyToClipboard(content: String) {
    val clipBoard = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Trims leading and trailing whitespace before the text goes to the clipboard.
    clipBoard.text = content.trim()
}


/**
 * A null clientId falls back to the stored key_client_id preference, which is empty if it was
 * never saved. The bind request always runs. The alias request runs only when
 * getEosAccountName(true) returns a non-empty name. The two requests are independent, and failures
 * are only logged, so the caller gets no result.
 */
fun bindGTtoServer(clientId: String? = null, isChinaPhone: Int = 1) {

    var clientId_copy = clientId

    if (clientId == null) {
        clientId_copy = PrefsUtil.getString("key_client_id", "")
    }

    ChainApi.optBind(clientId_copy, isChinaPhone)
            .compose(RxUtil.schedulersTransformer())
            .subscribe(
                    { Zlog.log("bindGTtoServer", "bind succeed!") },
                    { Timber.w("绑定失败") }
            )

    if (!getEosAccountName(true).isNullOrEmpty()) {
        EosApi.setUserAlias(clientId_copy, isChinaPhone)
                .compose(RxUtil.schedulersTransformer())
                .subscribe(
                        { Zlog.log("bindGTtoServer", "bind succeed!") },
                        { Timber.w("绑定失败") }
                )
    }
}

/**
 * Shows the toast before the throw. The exception message is the text or a fixed fallback. The
 * Nothing return type lets callers use this where a value is expected.
 */
fun Activity.throwInterrupt(text: String?): Nothing {
    text?.let { this.showToast(it) }
    throw RuntimeException(text ?: " interrupt run !!!")
}

/**
 * Each of the three overloads only forwards to ChainApp.sendAssetEvent. result must be non-null,
 * because !! throws a NullPointerException otherwise.
 */
fun Activity.handleScanAction(result: String?, action: String) {
    ChainApp.sendAssetEvent(result!!, action)
}

fun handleScanAction(source: Any, result: String?, action: String) {
    ChainApp.sendAssetEvent(result!!, action)
}

fun Fragment.handleScanAction(result: String?, action: String) {
    ChainApp.sendAssetEvent(result!!, action)
}
