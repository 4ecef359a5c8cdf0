/*
 * Shows or hides a View; hiding uses GONE, so the view takes no layout space.
 */
package com.dalsatix.wallet.common

import android.view.View

fun View.visible() { visibility = View.VISIBLE }
fun View.gone() { visibility = View.GONE }
fun View.hideView() = gone()
fun View.visibleIf(condition: Boolean) = if (condition) visible() else gone()
fun View.setVisibleIf(condition: Boolean) = visibleIf(condition)
