/*
 * Keeps its own list of text watchers next to the ones EditText registers, so
 * clearTextChangedListeners can remove every watcher added through this view in one call. Adding
 * and removing a watcher update both lists. The local list is created on first add and set back to
 * null after a clear.
 */
package com.dalsatix.wallet.android.widget

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import java.util.ArrayList

class ExtendedEditText : EditText {
    /**
     * TextView keeps its watchers private, so this copy is what lets clearTextChangedListeners remove
     * them.
     */
    private var textWatchers: ArrayList<TextWatcher>? = null

    constructor(ctx: Context) : super(ctx, null)

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs)

    constructor(ctx: Context, attrs: AttributeSet?, defStyle: Int) : super(ctx, attrs, defStyle)

    override fun addTextChangedListener(watcher: TextWatcher) {
        if (textWatchers == null) textWatchers = ArrayList()
        textWatchers!!.add(watcher)
        super.addTextChangedListener(watcher)
    }

    override fun removeTextChangedListener(watcher: TextWatcher) {
        if (textWatchers != null) {
            val index = textWatchers!!.indexOf(watcher)
            // Removes only the first matching entry, mirroring a single add; a watcher that is not
            // in the list is still passed to super.
            if (index >= 0) textWatchers!!.removeAt(index)
        }

        super.removeTextChangedListener(watcher)
    }

    /**
     * 清除所有文本监听器
     */
    fun clearTextChangedListeners() {
        if (textWatchers != null) {
            for (watcher in textWatchers!!) {
                // Calls super directly so the local list is not modified while this loop iterates
                // over it.
                super.removeTextChangedListener(watcher)
            }
            textWatchers!!.clear()
            textWatchers = null
        }
    }
}
