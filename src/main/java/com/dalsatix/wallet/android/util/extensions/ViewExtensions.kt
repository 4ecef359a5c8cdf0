/*
 * Visibility and text shortcuts for views. show sets VISIBLE, hide and all its aliases set GONE so
 * the view takes no space, and invisible hides the view but keeps its space.
 */
package com.dalsatix.wallet.android.util.extensions

import android.view.View
import android.widget.TextView

fun View.show() { visibility = View.VISIBLE }
fun View.hide() { visibility = View.GONE }
fun View.showView() = show()
fun View.hideView() = hide()
fun View.visible() = show()
fun View.gone() = hide()
fun View.toVisible() = show()
fun View.toGone() = hide()
fun View.invisible() { visibility = View.INVISIBLE }
fun View.invisibleView() = invisible()
fun View.toInvisible() = invisible()
/**
 * hideArrow is the same as hide: it sets GONE.
 */
fun View.hideArrow() = hide()

/**
 * Both return a copy of the current text as a plain String, without spans.
 */
fun TextView.textOf(): String = text.toString()
fun TextView.textString(): String = text.toString()

/** Drops the error popup set on the field with setError. */
fun TextView.clearError() { error = null }
