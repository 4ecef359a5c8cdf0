/*
 * Top-level functions for callers that cannot use the View extensions directly; the ones taking a
 * nullable view do nothing when it is null.
 */
package com.dalsatix.wallet.android.util.extensions

import android.view.View
import android.widget.TextView

fun show(view: View) = view.show()
fun hide(view: View) = view.hide()
fun showView(view: View?) = view?.show()
fun hideView(view: View?) = view?.hide()
fun visible(view: View?) = view?.show()
fun gone(view: View?) = view?.hide()
fun invisibleView(view: View) = view.invisible()

fun inputText(view: TextView): String = view.text.toString()
