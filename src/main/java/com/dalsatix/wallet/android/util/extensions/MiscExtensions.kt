/*
 * Two extension shortcuts: a Fragment toast under a second name, and any object turned to JSON
 * through JsonMappingUtil.
 */
package com.dalsatix.wallet.android.util.extensions

import android.support.v4.app.Fragment
import com.dalsatix.wallet.api.JsonMappingUtil

fun Fragment.showToastText(text: String) = showToast(text)

fun Any.toJson(): String = JsonMappingUtil.toJson(this)
