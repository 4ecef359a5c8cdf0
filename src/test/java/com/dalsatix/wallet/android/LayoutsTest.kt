package com.dalsatix.wallet.android

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.graphics.Rect
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * Every layout of the app inflates with the app theme, and a data-binding layout gets its binding class.
 * Laid out at a phone's size, each visible input or view that takes taps (clickable, with a click listener, or
 * named btn_*) has a size, lies within the screen's width and overlaps no other such view; such a view that is a text or
 * button (radio button, check box) shows a word or a picture (a compound drawable).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LayoutsTest {
    @Test
    fun everyLayoutInflatesAndBinds() {
        val ctx = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(ctx)
        val failed = File("src/main/res/layout").list()!!.sorted().mapNotNull { file ->
            val name = file.removeSuffix(".xml")
            val id = ctx.resources.getIdentifier(name, "layout", ctx.packageName)
            try {
                val root = inflater.inflate(id, FrameLayout(ctx), false)
                if (File("src/main/res/layout/$file").readText().contains("\"layout/${name}_0\"")) {
                    DataBindingUtil.inflate<ViewDataBinding>(inflater, id, FrameLayout(ctx), false)!!
                }
                arrangementFaults(root).takeIf { it.isNotEmpty() }?.let { "$name: $it" }
            } catch (e: Exception) {
                "$name: $e"
            }
        }
        assertEquals("", failed.joinToString("\n"))
    }

    private fun arrangementFaults(root: View): List<String> {
        val dm = root.resources.displayMetrics
        val width = Math.round(360 * dm.density)
        val height = Math.round(640 * dm.density)
        // a root that wraps its content (a list's row) takes the height it needs, as a list measures it
        val wraps = root.layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, if (wraps) View.MeasureSpec.AT_MOST else View.MeasureSpec.EXACTLY))
        root.layout(0, 0, width, root.measuredHeight)
        val controls = ArrayList<Pair<View, Rect>>()
        collect(root, 0, 0, Rect(0, 0, width, Int.MAX_VALUE), controls)
        val faults = ArrayList<String>()
        for ((view, rect) in controls) {
            if (rect.width() <= 0 || rect.height() <= 0) faults += "${label(view)} has no size or no room"
            else if (rect.left < 0 || rect.right > width) faults += "${label(view)} lies outside the screen's width"
            // A switch shows its track, and a selectable text is a value to copy, not a control.
            if (view is TextView && view !is EditText && view !is SwitchCompat && !view.isTextSelectable && view.text.isEmpty() &&
                view.compoundDrawables.all { it == null }) {
                faults += "${label(view)} shows neither a word nor a picture"
            }
        }
        for (i in controls.indices) for (j in i + 1 until controls.size) {
            val (a, ra) = controls[i]
            val (b, rb) = controls[j]
            if (!ra.isEmpty && !rb.isEmpty && Rect.intersects(ra, rb) && !contains(a, b) && !contains(b, a)) {
                faults += "${label(a)} overlaps ${label(b)}"
            }
        }
        return faults
    }

    private fun collect(view: View, x: Int, y: Int, clip: Rect, out: MutableList<Pair<View, Rect>>) {
        if (view.visibility != View.VISIBLE) return
        val left = x + view.left
        val top = y + view.top
        val rect = Rect(left, top, left + view.width, top + view.height)
        val named = idName(view)?.startsWith("btn") == true
        if (view !is android.widget.AdapterView<*> && (view is EditText || view.isClickable || view.hasOnClickListeners() || named)) {
            out += view to (if (Rect.intersects(rect, clip)) rect else Rect())
        }
        if (view is ViewGroup) {
            // A scrolling container brings its content into view, so only its own size limits what can be seen.
            val scrolls = view is ScrollView || view is NestedScrollView || view is RecyclerView || view is ViewPager
            val inner = if (scrolls && !rect.isEmpty) Rect(-ROOM, -ROOM, ROOM, ROOM)
                else Rect(clip).apply { if (!intersect(rect)) setEmpty() }
            // A child under an opaque sibling drawn after it (a swipe row's Delete, which the row slides off) is out of sight.
            for (i in 0 until view.childCount) view.getChildAt(i).takeIf { c -> (i + 1 until view.childCount).map { view.getChildAt(it) }.none { s ->
                s.visibility == View.VISIBLE && (s.background as? android.graphics.drawable.ColorDrawable)?.alpha == 255 &&
                    s.left <= c.left && s.top <= c.top && s.right >= c.right && s.bottom >= c.bottom } }
                ?.let { collect(it, left - view.scrollX, top - view.scrollY, inner, out) }
        }
    }

    private companion object {
        const val ROOM = 1 shl 24
    }

    private fun contains(parent: View, child: View): Boolean {
        var p = child.parent
        while (p is View) {
            if (p === parent) return true
            p = p.parent
        }
        return false
    }

    private fun idName(view: View): String? =
        try { view.resources.getResourceEntryName(view.id) } catch (e: android.content.res.Resources.NotFoundException) { null }

    private fun label(view: View): String = listOfNotNull(view.javaClass.simpleName, idName(view)).joinToString(" ")
}
