// Stand-in for Anko (org.jetbrains.anko.sdk25.coroutines): onClick; the handler runs directly in the click listener.
package org.jetbrains.anko.sdk25.coroutines

import android.view.View

fun View.onClick(handler: (v: View?) -> Unit) {
    setOnClickListener { v -> handler(v) }
}
