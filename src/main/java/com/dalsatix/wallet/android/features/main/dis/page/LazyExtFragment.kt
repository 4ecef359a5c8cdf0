/*
 * Returns a bare FrameLayout from onCreateView and builds the subclass content later, once the
 * view exists and the page is visible, whichever of the two happens last. A flag makes
 * onCreateViewLazy run once per view, pairs it with onDestroyViewLazy, and resets so a recreated
 * view builds again.
 */
package com.dalsatix.wallet.android.features.main.dis.page

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Pager page that builds its real content only when first shown to the user. Until then the
 * preview layout (if any) fills the page; onCreateViewLazy then calls setContentView/setLayout.
 */
abstract class LazyExtFragment : Fragment() {

    private var root: FrameLayout? = null
    private var inflater: LayoutInflater? = null
    private var savedState: Bundle? = null
    /**
     * Set before the callback runs, so a visibility change during onCreateViewLazy cannot start it
     * a second time.
     */
    private var lazyCreated = false

    open fun getPreviewLayout(inflater: LayoutInflater?, container: ViewGroup?): View? = null

    open fun onCreateViewLazy(savedInstanceState: Bundle?) {}

    open fun onDestroyViewLazy() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.inflater = inflater
        savedState = savedInstanceState
        val layout = FrameLayout(inflater.context)
        root = layout
        getPreviewLayout(inflater, layout)?.let { layout.addView(it) }
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Covers a page marked visible before its view existed, because setUserVisibleHint skipped
        // that page while view was null.
        if (userVisibleHint) createLazy()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // view is null before onCreateView and after the view is destroyed, so a hint that arrives
        // then waits for onViewCreated.
        if (isVisibleToUser && view != null) createLazy()
    }

    private fun createLazy() {
        if (lazyCreated) return
        lazyCreated = true
        onCreateViewLazy(savedState)
    }

    fun setContentView(layoutResId: Int) {
        val layout = root ?: return
        // Removes the preview before inflating, so the page holds only the new layout. This does
        // nothing once root has been cleared.
        layout.removeAllViews()
        inflater?.inflate(layoutResId, layout, true)
    }

    fun setLayout(layoutResId: Int) = setContentView(layoutResId)

    fun findViewById(id: Int): View? = root?.findViewById(id)

    override fun onDestroyView() {
        super.onDestroyView()
        if (lazyCreated) onDestroyViewLazy()
        lazyCreated = false
        root = null
    }
}
